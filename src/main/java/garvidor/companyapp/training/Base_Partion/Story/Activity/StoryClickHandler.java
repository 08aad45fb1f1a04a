/*
 * Sends a click to one of four Act_Story methods, picked by the index fixed in the constructor, so
 * one listener class can serve several story views.
 */
package garvidor.companyapp.training.Base_Partion.Story.Activity;

import android.view.View;

public final class StoryClickHandler implements View.OnClickListener {
    public final int index;
    public final Act_Story story;

    public StoryClickHandler(Act_Story act_story, int i) {
        this.index = i;
        this.story = act_story;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.story.rl_point();
                return;
            case 1:
                this.story.ic_setting_story();
                return;
            case 2:
                this.story.rl_prev();
                return;
            // Index 3, every higher index and every negative index all reach rl_next.
            default:
                this.story.rl_next();
                return;
        }
    }
}
