/*
 * A fragment that holds the channel description in a field and copies it into its TextView.
 * setDecription can be called before or after the view exists. Before, the text is only stored and
 * onCreateView applies it. After, it is written to the view at once. A null description becomes an
 * empty string, so the view never receives null.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import garvidor.companyapp.training.R;

/**
 * The channel's about panel: shows the channel description over the feed of Act_ChannelSingle.
 */
public class Frg_ChannelBio extends Fragment {

    private TextView descriptionText;
    /**
     * Starts empty so that onCreateView has something to show if setDecription was never called.
     */
    private String description = "";

    private void _bindViews(View view) {
        descriptionText = view.findViewById(R.id.tv_description);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_channel_bio, container, false);
        _bindViews(view);
        descriptionText.setText(description);
        return view;
    }

    public void setDecription(String description) {
        this.description = description == null ? "" : description;
        // descriptionText is null until onCreateView has run, so an early call only stores the
        // text.
        if (descriptionText != null) {
            descriptionText.setText(this.description);
        }
    }
}
