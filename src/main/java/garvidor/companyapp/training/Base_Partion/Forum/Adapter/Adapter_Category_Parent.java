package garvidor.companyapp.training.Base_Partion.Forum.Adapter;

import android.content.Context;

// The top-level forum categories (Dialog_SelectCategory): the same row and click
// (onItemClick(uuid, title)) as the category list of Adapter_Category_Child.
public class Adapter_Category_Parent extends Adapter_Category_Child {

    public Adapter_Category_Parent(Context contInst) {
        super(contInst);
    }
}
