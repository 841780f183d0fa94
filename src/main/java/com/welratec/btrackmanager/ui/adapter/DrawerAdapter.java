/*
 * Builds the navigation drawer's rows from the drawer_settings string array and shows them in a
 * RecyclerView with two row layouts. The constructor gives each name an icon and a group id.
 * getItemViewType compares neighbouring group ids to choose either the plain layout (type 0) or
 * the divider layout (type 1). onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the holder back by that same type. Both holders read alDrawerData by
 * position and pass clicks on their root view to the OnDrawerItemClickListener, together with the
 * item and the adapter position.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.model.DrawerItem;

import java.util.ArrayList;
import java.util.Objects;

public final class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final OnDrawerItemClickListener onItemClickListener;
    private ArrayList<DrawerItem> alDrawerData;
    private final Context context;

    public DrawerAdapter(Context mContext, OnDrawerItemClickListener onItemClickListener) {
        super();
        this.context = mContext;
        this.onItemClickListener = onItemClickListener;
        this.alDrawerData = new ArrayList<>();

        // One item per string, in resource order; no method here changes the list afterwards.
        for (String s : context.getResources().getStringArray(R.array.drawer_settings)) {
            DrawerItem item = new DrawerItem(getIconResource(s), s);
            item.setGroupId(getGroupId(item));

            this.alDrawerData.add(item);
        }
    }

    private int getGroupId(DrawerItem item) {
        // The match is exact and case-sensitive: the privacy policy entry gets group 2 and every
        // other entry gets group 0, and this split decides where a divider row appears.
        return Objects.equals(item.getName(), context.getString(R.string.privacy_policy_drawer)) ? 2 : 0;
    }

    private int getIconResource(String name) {
        // This match ignores case, unlike the group match; every other name gets icon id 0.
        if (name.equalsIgnoreCase(context.getString(R.string.privacy_policy_drawer))) {
            return R.drawable.ic_drawer_privacy_policy;
        }
        return 0;
    }

    public static final class DrawerAdapterCompanion {
        private DrawerAdapterCompanion() {
        }
    }

    @Override
    public int getItemCount() {
        return this.alDrawerData.size();
    }

    // 1 marks the last item of its group (layout with divider), 0 a plain item
    @Override
    public int getItemViewType(int position) {
        // The last row has no next item, so it is compared with the previous one instead, and a
        // single-item list is always type 1. For example, groups [0, 0, 2] give types 0, 1, 1: row
        // 1 differs from the row after it, and row 2 differs from the row before it.
        if (position == this.alDrawerData.size() - 1) {
            if (this.alDrawerData.size() == 1) {
                return 1;
            }
            DrawerItem current = this.alDrawerData.get(position);
            int groupId = current.getGroupId();
            DrawerItem previous = this.alDrawerData.get(position - 1);
            if (groupId != previous.getGroupId()) {
                return 1;
            }
        } else {
            DrawerItem current = this.alDrawerData.get(position);
            int groupId = current.getGroupId();
            // position + 1 is always a valid index here, because this branch never handles the
            // last index.
            DrawerItem next = this.alDrawerData.get(position + 1);
            if (groupId != next.getGroupId()) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class must match the view type used in onCreateViewHolder, or these casts
        // fail.
        if (holder.getItemViewType() == 0) {
            ((DrawerItemViewHolder) holder).bind(position);
        } else {
            ((DrawerDividerViewHolder) holder).bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_drawer_item, parent, false);
            return new DrawerItemViewHolder(view);
        } else {
            // Any type other than 0 gets the divider layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_drawer_item_with__divider_settings, parent, false);
            return new DrawerDividerViewHolder(view);
        }
    }

    public final class DrawerDividerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleText;
        private ImageView iconImage;
        private View rootView;
        private View dividerLine;

        public DrawerDividerViewHolder(View itemView) {
            super(itemView);

            View title = itemView.findViewById(R.id.tv_title);
            this.titleText = (TextView) title;

            View icon = itemView.findViewById(R.id.iv_drawer_img);
            this.iconImage = (ImageView) icon;

            View root = itemView.findViewById(R.id.root_view);
            this.rootView = root;

            View line = itemView.findViewById(R.id.line2);
            this.dividerLine = line;

            this.rootView.setOnClickListener(this);
        }

        public final void bind(int position) {
            DrawerItem item = alDrawerData.get(position);

            this.titleText.setText(item.getName());
            this.iconImage.setImageResource(item.getImageId());

            // The final row uses the divider layout but hides its line, so the drawer ends without
            // a trailing divider.
            this.dividerLine.setVisibility(position == alDrawerData.size() - 1 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at click time, so the item reported is the one currently
            // at this holder's position.
            onItemClickListener.onItemClick(v, alDrawerData.get(getAdapterPosition()), getAdapterPosition());
        }
    }

    public final class DrawerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleText;
        private ImageView iconImage;
        private View rootView;

        public DrawerItemViewHolder(View itemView) {
            super(itemView);

            View title = itemView.findViewById(R.id.tv_title);
            this.titleText = (TextView) title;

            View icon = itemView.findViewById(R.id.iv_drawer_img);
            this.iconImage = (ImageView) icon;

            View root = itemView.findViewById(R.id.root_view);
            this.rootView = root;

            this.rootView.setOnClickListener(this);
        }

        public final void bind(int position) {
            DrawerItem item = alDrawerData.get(position);

            this.titleText.setText(item.getName());
            this.iconImage.setImageResource(item.getImageId());
        }

        @Override
        public void onClick(View v) {
            onItemClickListener.onItemClick(v, alDrawerData.get(getAdapterPosition()), getAdapterPosition());
        }
    }

    /**
     * The drawer's host implements this to react to a tapped row; both holder types call it with
     * the clicked view, the item and its position.
     */
    public interface OnDrawerItemClickListener {
        void onItemClick(View view, DrawerItem drawerItem, int position);
    }
}
