package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_SubItem_NavigationDrawer;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Navigation_Drawer_Sub_Item extends RecyclerView.Adapter<Adapter_Navigation_Drawer_Sub_Item.ViewHolder> {
    private Context context;
    private List<Obj_SubItem_NavigationDrawer> data;
    private OnclickListener listener;

    public Adapter_Navigation_Drawer_Sub_Item(Context context) {
        this.context = context;
    }

    public static OnclickListener getListener(Adapter_Navigation_Drawer_Sub_Item item) {
        return item.listener;
    }

    public List<Obj_SubItem_NavigationDrawer> getData() {
        return data;
    }

    public void setData(List<Obj_SubItem_NavigationDrawer> data) {
        this.data = data;
    }

    public void setListener(OnclickListener listener) {
        this.listener = listener;
    }


    public interface OnclickListener {
        public void OnclickListener(String data);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_navigatio_drawer_sub_item, parent, false);
        return new ViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(getData().get(position).getTitle());
        if (getData().get(position).getContent() != null) {
            if (getData().get(position).getTitle().equals("صندوق پیام")) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.OVAL);
                gradientDrawable.setColor(context.getResources().getColor(R.color.red_fd5759));
                ViewGroup.LayoutParams params = holder.content.getLayoutParams();
                params.height = Global.converDpToPixel(18, context);
                params.width = Global.converDpToPixel(18, context);
                holder.content.setLayoutParams(params);
                if (!getData().get(position).getContent().equals("0")) {
                    holder.content.setBackground(gradientDrawable);
                    holder.content.setText(getData().get(position).getContent());
                }
                holder.content.setTextColor(context.getResources().getColor(R.color.white));
                holder.content.setTextSize(7);
            } else {
                holder.content.setText(getData().get(position).getContent());
            }

        }

        if (position == getData().size() - 1) {
            holder.divider.setVisibility(View.GONE);
        }

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(Adapter_Navigation_Drawer_Sub_Item.this).OnclickListener(getData().get(position).getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView title, content;
        public TextView divider;
        public ConstraintLayout parentLayout;
        public final OnclickListener listener;


        public ViewHolder(@NonNull View itemView, OnclickListener onClick) {
            super(itemView);
            _bindViews(itemView);

            this.listener = onClick;

        }

        private void _bindViews(View v) {
            title = v.findViewById(R.id.tvTitle);
            divider = v.findViewById(R.id.h_line);
            content = v.findViewById(R.id.tv_Content);
            parentLayout = v.findViewById(R.id.cl_parent);
        }
    }
}
