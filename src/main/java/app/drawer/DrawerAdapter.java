/*
 * Builds a navigation drawer list from a string-array resource and shows it in a RecyclerView,
 * giving each entry an icon, a group number and possibly a section title. getItemViewType marks
 * the first entry of each run of equal group ids as a section row. onCreateViewHolder inflates
 * that row from the divider layout and binds it through SectionViewHolder, while the other rows
 * use ItemViewHolder. Both holders show or hide their divider by comparing their group with the
 * next entry's, and forward taps to the listener with the holder's current adapter position.
 */
package app.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.model.DrawerItem;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private final Context context;
    /**
     * Receives every tap from both holder types, together with the tapped DrawerItem and its
     * position.
     */
    private final OnItemClickListener listener;
    /**
     * Entries in display order, filled in the constructor. Every holder reads it by position, so
     * this order decides both where sections start and which dividers show.
     */
    private ArrayList<DrawerItem> drawerItems;

    public interface OnItemClickListener
    {
        void onItemClick(View v, DrawerItem drawerItem, int position);
    }

    public static final class Companion {
        private Companion() {
        }
    }

    static {
        DrawerAdapter.Companion companion = new DrawerAdapter.Companion();
    }

    public DrawerAdapter(Context mContext, OnItemClickListener onItemClickListener) {
        this.context = mContext;
        this.listener = onItemClickListener;
        this.drawerItems = new ArrayList<>();
        // One drawer entry per configured name, with its icon, group and section title
        for (String it : this.context.getResources().getStringArray(R.array.drawer_item)) {
            // The icon is chosen from the name alone; a name matching none of the five strings
            // gets image id 0.
            DrawerItem drawerData = new DrawerItem(this.iconFor(it), it);
            // The returned group id is what getItemViewType and the divider checks compare between
            // neighbouring entries.
            drawerData.setGroupId(this.assignSectionAndGroup(drawerData));
            this.drawerItems.add(drawerData);
        }
    }

    // Icon resource for a drawer entry name, or 0 when none matches
    private final int iconFor(String s) {
        // Comparison ignores case (the third argument true), unlike assignSectionAndGroup, which
        // compares exactly. A name differing from a resource string only in case therefore gets
        // that icon but group 0 and no section title.
        return StringsKt.equals(s, this.context.getString(R.string.emergency_trip), true) ? R.drawable.ic_drawer_emergrncy_trip : (StringsKt.equals(s, this.context.getString(R.string.actual_trip), true) ? R.drawable.ic_drawer_actual_trip : (StringsKt.equals(s, this.context.getString(R.string.attendence), true) ? R.drawable.ic_drawer_trip_attendance : (StringsKt.equals(s, this.context.getString(R.string.unplan), true) ? R.drawable.ic_drawer_unplanned_usage : (StringsKt.equals(s, this.context.getString(R.string.alerts), true) ? R.drawable.ic_drawer_alert : 0))));
    }

    // Sets the item's section title and returns its group: 1 for activities, 2 for alerts, 0 otherwise
    private final int assignSectionAndGroup(DrawerItem item) {
        String itemName = item.getName();
        int groupId;
        // Intrinsics.areEqual is an exact, null-tolerant equals. The four trip-related names share
        // group 1, so consecutive ones form a single section.
        if (Intrinsics.areEqual(itemName, this.context.getString(R.string.emergency_trip))
                || Intrinsics.areEqual(itemName, this.context.getString(R.string.actual_trip))
                || Intrinsics.areEqual(itemName, this.context.getString(R.string.attendence))
                || Intrinsics.areEqual(itemName, this.context.getString(R.string.unplan))) {
            item.setSectionTitle(this.context.getString(R.string.drawer_activity));
            groupId = 1;
        } else if (Intrinsics.areEqual(itemName, this.context.getString(R.string.alerts))) {
            item.setSectionTitle(this.context.getString(R.string.alert));
            groupId = 2;
        } else {
            // Unmatched names leave the section title untouched, and consecutive group-0 entries
            // fall into one run.
            groupId = 0;
        }
        return groupId;
    }

    @Override
    public int getItemCount() {
        return this.drawerItems.size();
    }

    // 1 for the first item of a group (shown with its section), 0 otherwise
    @Override
    public int getItemViewType(int position) {
        // Position 0 always starts a section, since it has no previous entry to compare with.
        // Example: groups [1,1,1,1,2,0] give view types [1,0,0,0,1,1].
        if (position == 0) {
            return 1;
        } else {
            int groupId = this.drawerItems.get(position).getGroupId();
            return groupId == this.drawerItems.get(position - 1).getGroupId() ? 0 : 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts depend on onCreateViewHolder pairing type 0 with ItemViewHolder and every
        // other type with SectionViewHolder.
        if (holder.getItemViewType() == 0) {
            ((DrawerAdapter.ItemViewHolder) holder).bind(position);
        } else {
            ((DrawerAdapter.SectionViewHolder) holder).bind(position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent is still
            // passed so the layout params resolve.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_drawer_item, parent, false);
            holder = new DrawerAdapter.ItemViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_drawer_item_with__divider, parent, false);
            holder = new DrawerAdapter.SectionViewHolder(v);
        }

        return holder;
    }

    /**
     * Row that opens a group: besides the entry itself it shows the section text and a top line.
     */
    public final class SectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title;
        private View line;
        private ImageView icon;
        private View root;
        private View divider;
        private AppCompatTextView section;

        public SectionViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.tv_title);
            this.icon = (ImageView) itemView.findViewById(R.id.iv_drawer_img);
            this.root = itemView.findViewById(R.id.root_view);
            this.divider = itemView.findViewById(R.id.divider_line);
            this.section = (AppCompatTextView) itemView.findViewById(R.id.tv_section);
            this.line = itemView.findViewById(R.id.line1);
            // Only the root_view child listens for taps, not the whole itemView.
            this.root.setOnClickListener(this);
        }

        public final void bind(int position) {
            DrawerItem dataItem = DrawerAdapter.this.drawerItems.get(position);
            this.title.setText(dataItem.getName());
            this.icon.setImageResource(dataItem.getImageId());
            // INVISIBLE hides the top line of the first entry but keeps its
            // space.
            this.line.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            this.section.setText(dataItem.getSectionTitle());
            // The last entry has no successor to compare with, so its divider is not touched and
            // keeps whatever visibility the layout or a recycled bind left it.
            if (position != DrawerAdapter.this.drawerItems.size() - 1) {
                View dividerView = this.divider;
                int groupId = dataItem.getGroupId();
                DrawerItem nextItem = DrawerAdapter.this.drawerItems.get(position + 1);
                // Divider shows only when the next entry is in the same group. INVISIBLE keeps its
                // space, so rows stay the same height. Example: groups 1 at position 3 and 2 at
                // position 4 hide the divider under position 3.
                dividerView.setVisibility(groupId == nextItem.getGroupId() ? View.VISIBLE : View.INVISIBLE);
            }

        }

        @Override
        public void onClick(View v) {
            DrawerAdapter.OnItemClickListener clickListener = DrawerAdapter.this.listener;
            // The position is read at tap time rather than captured in bind, so it reflects the
            // adapter's current layout.
            DrawerItem clickedItem = DrawerAdapter.this.drawerItems.get(this.getAdapterPosition());
            clickListener.onItemClick(v, clickedItem, this.getAdapterPosition());
        }
    }

    /**
     * Row inside a group: title, icon and divider only, with no section text or top line.
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title;
        private ImageView icon;
        private View root;
        private View divider;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.tv_title);
            this.icon = (ImageView) itemView.findViewById(R.id.iv_drawer_img);
            this.root = itemView.findViewById(R.id.root_view);
            this.divider = itemView.findViewById(R.id.divider_line);
            this.root.setOnClickListener(this);
        }

        public final void bind(int position) {
            DrawerItem dataItem = DrawerAdapter.this.drawerItems.get(position);
            this.title.setText(dataItem.getName());
            this.icon.setImageResource(dataItem.getImageId());
            int nextPosition = position + 1;
            // Same last-entry guard as in SectionViewHolder: drawerItems.get(nextPosition) would
            // otherwise go past the end.
            if (nextPosition != DrawerAdapter.this.drawerItems.size()) {
                View dividerView = this.divider;
                int groupId = dataItem.getGroupId();
                DrawerItem nextItem = DrawerAdapter.this.drawerItems.get(nextPosition);
                dividerView.setVisibility(groupId == nextItem.getGroupId() ? View.VISIBLE : View.INVISIBLE);
            }

        }

        @Override
        public void onClick(View v) {
            DrawerAdapter.OnItemClickListener clickListener = DrawerAdapter.this.listener;
            DrawerItem clickedItem = DrawerAdapter.this.drawerItems.get(this.getAdapterPosition());
            clickListener.onItemClick(v, clickedItem, this.getAdapterPosition());
        }
    }
}
