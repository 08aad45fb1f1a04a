/*
 * Shows a course's offline files of one type in a vertical RecyclerView. Rows come from the local
 * database, filtered by course uuid, file type and the stored user uuid, and rows whose files are
 * gone from storage are dropped. getId_type_course must be called before the view is created,
 * because onCreateView builds the list right away. Image or PDF taps from the adapter go to
 * ProviderSetPercent, and an empty result shows a fixed placeholder message.
 */
package garvidor.companyapp.training.Base_Partion.Offline.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.ProviderSetPercent;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_File;
import garvidor.companyapp.training.Base_Partion.Offline.Adapter.Adapter_Offline_Files;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

public class Frg_File_Image_Offline extends Fragment {
    private LinearLayoutManager mLayoutManager;

    private Adapter_Offline_Files adapter;
    private View view;
    public RecyclerView recyclerView;
    public TextView noItemView;
    private DbAdapter dbInst;
    private List<Obj_File> list_info_offline;
    private ClsSharedPreference sharedPreference;
    private FragmentActivity contInst;
    public String courseUuid;
    /**
     * Passed straight to the database query as the type filter.
     */
    public int fileType;
    private ProviderSetPercent providerSetPercent;
    public Activity activity;

    private void _bindViews(View view) {
        recyclerView = view.findViewById(R.id.rvList);
        noItemView = view.findViewById(R.id.tvNoitem);
    }

    /**
     * Call this before the view exists, since onCreateView runs initList at once, and that reads
     * all three fields.
     */
    public void getId_type_course(String uuid, int fileType,Activity activity) {
        this.courseUuid = uuid;
        this.fileType = fileType;
        this.activity = activity;
    }

    public void initList() {
        // The adapter calls back with a file path, and each callback opens that file through the
        // provider using the hosting activity.
        adapter = new Adapter_Offline_Files(contInst,activity, new Adapter_Offline_Files.IActivityService() {
            @Override
            public void reqWatchImage(String path) {
                providerSetPercent.setWatchImage(contInst,path);
            }

            @Override
            public void reqWatchPdf(String path) {
                providerSetPercent.setWatchPdf(contInst,path);
            }
        });
        list_info_offline = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
        // The database stays open only for this one select and is closed right after it.
        dbInst.open();
        list_info_offline = dbInst.SELECT_LISTFile_Type(courseUuid, fileType, sharedPreference.get_uuid());
        dbInst.close();

        // Rows whose files no longer exist on the device are removed, so the adapter and the empty
        // check only see files that can be opened.
        list_info_offline = Act_Offline_File.checkAndRemoveNotExistFileInStorage(contInst,list_info_offline);

        noItemView.setText("فایل عکسی یافت نشد");
        // For example, three rows found but all three files deleted gives size 0, so the
        // placeholder becomes visible.
        if (list_info_offline.size() == 0) {
            noItemView.setVisibility(View.VISIBLE);
        } else {
            noItemView.setVisibility(View.GONE);
        }
        adapter.setData(list_info_offline);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.layout_recycler, container, false);
        _bindViews(view);
        // Set before the preference, database and provider helpers are built and before initList,
        // which passes it to the adapter, layout manager and storage check.
        contInst = getActivity();
        sharedPreference = new ClsSharedPreference(contInst);
        dbInst = new DbAdapter(contInst);
        // An existing provider is kept if the view is recreated on the same fragment instance.
        if (providerSetPercent == null) providerSetPercent = new ProviderSetPercent(contInst);
        list_info_offline = new ArrayList<>();
        initList();
        return view;
    }
}
