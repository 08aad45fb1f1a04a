/*
 * Routes a view click to an Act_FavBlog action picked by an index fixed at construction: indexes 0
 * and 1 both retry the connection, and any other index calls back with the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Blog.Fav_Blog;

import android.view.View;

public final class BlogClickListener implements View.OnClickListener {
    public final int index;
    public final Act_FavBlog blog;

    public BlogClickListener(Act_FavBlog blog, int index) {
        this.index = index;
        this.blog = blog;
    }

    @Override
    public final void onClick(View view) {
        // Because index never changes, each listener instance always takes the same branch.
        switch (index) {
            case 0:
                blog.clicktvAll_tryconnection();
                break;
            case 1:
                blog.clicktvAll_tryconnection();
                break;
            default:
                blog.back(view);
                break;
        }
    }
}
