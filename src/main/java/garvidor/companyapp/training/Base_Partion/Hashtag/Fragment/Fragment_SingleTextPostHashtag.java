/*
 * Shows one message as a title plus rich text, and opens a viewer when an embedded media item is
 * tapped. The message has to be set with setMessage before the view is created, because
 * onCreateView reads it only then. A tapped URL that carries the video marker goes to the video
 * player, and any other goes to the picture viewer along with the full list of URLs and the tapped
 * index.
 */
package garvidor.companyapp.training.Base_Partion.Hashtag.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Carets;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.R;

public class Fragment_SingleTextPostHashtag extends Fragment {
    public TextView tvPostTitle;
    public RichText richContent;
    private FragmentActivity contInst;
    private Obj_Message message;
    private Adapter_Carets adapter_carets;

    /**
     * The hashtag list is only looked up into a local and is not kept.
     */
    private void _bindViews(View view) {
        tvPostTitle = (TextView) view.findViewById(R.id.tv_post_title);
        richContent = (RichText) view.findViewById(R.id.tv_Content);
        RecyclerView rvHashtag = (RecyclerView) view.findViewById(R.id.rv_hashtag);
    }

    /**
     * The arguments bundle is empty; the message is passed through setMessage, not through
     * arguments.
     */
    public static Fragment_SingleTextPostHashtag newInstance() {

        Bundle args = new Bundle();

        Fragment_SingleTextPostHashtag fragment = new Fragment_SingleTextPostHashtag();
        fragment.setArguments(args);
        return fragment;
    }

    public Obj_Message getMessage() {
        return message;
    }

    public void setMessage(Obj_Message message) {
        this.message = message;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.single_text_post_hashtag, container, false);
        _bindViews(view);
        contInst = getActivity();
        // Without a message the layout is returned as inflated, with no title, content or image
        // handling.
        if (getMessage() == null) {
            return view;
        }

        // The click listener gets every image URL found in the description and the index of the
        // one tapped.
        richContent.setRichText(getMessage().getDescription(), new RichText.OnRichTextImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int clickedImagePosition) {


                // Copies into an ArrayList because putStringArrayListExtra accepts only that type.
                ArrayList<String> imgUrls = new ArrayList<>();
                for (int i = 0; i < imageUrls.size(); i++) {
                    imgUrls.add(imageUrls.get(i));
                }


                // Video entries carry the "ThisIsVideo" marker inside their URL string.
                if (imageUrls.get(clickedImagePosition).contains("ThisIsVideo")) {
                    Intent intent = new Intent(contInst, Act_VideoPlayer.class);
                    // Removing the marker gives the file name, and "online" sets the player's
                    // source type.
                    intent.putExtra("file_name", imageUrls.get(clickedImagePosition).replace("ThisIsVideo", ""));
                    intent.putExtra("type", "online");
                    contInst.startActivity(intent);
                } else {
                    // The viewer gets the count, the tapped index and the whole list, so it can
                    // open on the tapped image and move between them.
                    Intent intent = new Intent(contInst, Act_ShowPic_adpter.class);
                    intent.putExtra("img_count", imageUrls.size());
                    intent.putExtra("img_position", clickedImagePosition);
                    intent.putStringArrayListExtra("img_url", imgUrls);
                    contInst.startActivity(intent);
                }

            }
        });
        // The title is set last, after the rich content and its click handling are in place.
        tvPostTitle.setText(getMessage().getTitle());
        return view;
    }
}
