/*
 * Dispatches clicks for five adapter classes through one listener type: actionType decides which
 * class the stored adapter is cast to, which handler runs, and how holder and position are passed.
 * Adapter and holder are typed loosely, so each caller must pair them with a matching actionType.
 */
package garvidor.companyapp.training.Base_Partion.Course.Adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import garvidor.companyapp.training.Base_Partion.CourseNew.Adapter.Adapter_List_File_New;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Comment;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Country;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.custom_view.CountriesAdapter;
import garvidor.companyapp.training.Base_Partion.Setting_Push.Adapter.Adapter_PushChildern;

// Shared click listener for several adapters; actionType picks the adapter and handler
public final class MultiAdapterClickListener implements View.OnClickListener {

    public final int actionType;
    public final RecyclerView.Adapter adapter;
    public final int position;
    /**
     * Typed as Object because not every case holds a view holder: case 3 expects a String and case
     * 5 a Country.
     */
    public final Object holder;

    public MultiAdapterClickListener(RecyclerView.Adapter adapter, int position, RecyclerView.ViewHolder holder, int actionType) {
        this.actionType = actionType;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    /**
     * Takes any Object as holder, unlike the first constructor, so callers can pass the String or
     * Country those cases need; otherwise the two differ only in argument order.
     */
    public MultiAdapterClickListener(RecyclerView.Adapter adapter, Object holder, int position, int actionType) {
        this.actionType = actionType;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // A mismatch between actionType and the real adapter or holder class throws
        // ClassCastException here at click time, not at construction.
        switch (actionType) {
            case 0:
                ((Adapter_List_File1) adapter).onFavoriteClick(position, (Adapter_List_File1.ViewHolderDownloaded) holder, v);
                break;
            case 1:
                ((Adapter_List_File_New) adapter).favoriteLinkClick(position, (Adapter_List_File_New.ViewHolderLink) holder, v);
                break;
            case 2:
                ((Adapter_List_File_New) adapter).favoriteDownloadedClick(position, (Adapter_List_File_New.ViewHolderDownloaded) holder, v);
                break;
            case 3:
                ((Adapter_List_File_New) adapter).confirmStopPlayback((String) holder, position, v);
                break;
            case 4:
                // Case 4 calls a static method of Adapter_Comment, passing the adapter explicitly;
                // any code above 5, or a negative one, ends in Adapter_PushChildern.
                Adapter_Comment.onLikeClick((Adapter_Comment) adapter, position, (Adapter_Comment.ItemViewHolder) holder, v);
                break;
            case 5:
                ((CountriesAdapter) adapter).handleItemClick((Country) holder, position, v);
                break;
            default:
                ((Adapter_PushChildern) adapter).onItemClick((Adapter_PushChildern.ItemViewHolder) holder, position, v);
                break;
        }
    }
}
