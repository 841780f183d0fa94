/*
 * Binds SpinnerItem rows as a single-choice list with an optional icon and, when enabled, a
 * play/pause button on each row. The selection is held as selectedId and compared
 * case-insensitively with each item's id. A row tap sets it, rebinds all rows and passes the new
 * id to the ItemClickListener. Playback is a separate state, playingId, which the play/pause
 * button toggles and which is reported through CheckChangeListener with a flag telling whether
 * anything is now playing. selectedText is refreshed only when the selected row is bound or
 * tapped, so after setSelectedId it lags until the next bind.
 */
package com.welratec.btrackmanager.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.extra.MarkerIcons;
import com.welratec.btrackmanager.model.SpinnerItem;
import com.welratec.btrackmanager.widget.FilterableAdapter;
import com.welratec.btrackmanager.widget.ViewExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class SingleSelectionAdapter extends FilterableAdapter<SpinnerItem> {

    private final Context context;
    /**
     * Starts as "0", the same id that hides the play/pause button, until a caller sets it.
     */
    private String selectedId;
    private String selectedText;
    private boolean showPlayPause;
    /**
     * Empty means nothing is playing; it holds at most one id, so only one row can play at a time.
     */
    private String playingId;
    private CheckChangeListener onCheckChangeListener;
    private ItemClickListener onItemClickListener;

    public SingleSelectionAdapter(Context mContext) {
        super();
        this.context = mContext;
        this.selectedId = "0";
        this.selectedText = "";
        this.playingId = "";
    }

    @Override
    public void bindItem(@NotNull View itemView, @NotNull final SpinnerItem item, int i) {
        AppCompatRadioButton rbMain = (AppCompatRadioButton) itemView.findViewById(R.id.rbMain);
        AppCompatImageView ivObjectType = (AppCompatImageView) itemView.findViewById(R.id.ivObjectType);
        AppCompatImageView ivPlayPause = (AppCompatImageView) itemView.findViewById(R.id.ivPlayPause);

        TextView tvName = (TextView) itemView.findViewById(R.id.tvName);
        tvName.setText(item.getSpinnerText());

        MarkerIcons markerIcons = new MarkerIcons(context);

        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int marginLeftOrRight = (int) context.getResources().getDimension(R.dimen.object_type_start_margin);
        // An image id of 0 means the row has no icon. Both branches set the margin, visibility and
        // icon, so a recycled row never keeps the previous item's layout.
        if (item.getImageId() == 0) {
            textViewParams.setMargins(0, 0, 0, 0);
            TextView tvName1 = (TextView) itemView.findViewById(R.id.tvName);
            tvName1.setLayoutParams(textViewParams);
            ivObjectType.setVisibility(View.GONE);
            ivObjectType.setBackgroundDrawable(null);
        } else {
            textViewParams.setMargins(marginLeftOrRight, 0, 0, 0);
            TextView tvName1 = (TextView) itemView.findViewById(R.id.tvName);
            tvName1.setLayoutParams(textViewParams);
            ivObjectType.setVisibility(View.VISIBLE);
            ivObjectType.setBackgroundResource(item.getImageId());
        }

        // Also writes the checked flag into the model item and captures selectedText, so after
        // binding the SpinnerItem objects mirror the adapter's selection.
        if (selectedId.equalsIgnoreCase(item.getSpinnerId())) {
            rbMain.setChecked(true);
            item.setChecked(true);
            selectedText = item.getSpinnerText();
        } else {
            rbMain.setChecked(false);
            item.setChecked(false);
        }

        if (showPlayPause) {
            // Rows whose id is "0" keep the button's space but never show it.
            if ("0".equalsIgnoreCase(item.getSpinnerId())) {
                ivPlayPause.setVisibility(View.INVISIBLE);
            } else {
                ivPlayPause.setVisibility(View.VISIBLE);
            }
            // The icon is set from playingId on every bind, which is how the pause icon moves when
            // another row starts playing.
            ivPlayPause.setImageResource(playingId.equalsIgnoreCase(item.getSpinnerId()) ? R.drawable.ic_playback_detail_pause : R.drawable.ic_playback_detail_play);
            ivPlayPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no CheckChangeListener set, the click does nothing, not even toggle the
                    // icon.
                    if (onCheckChangeListener != null) {
                        // Toggle playback of this item and report whether something is playing
                        if (playingId.equalsIgnoreCase(item.getSpinnerId())) {
                            playingId = "";
                        } else {
                            playingId = item.getSpinnerId();
                        }
                        if (onCheckChangeListener != null)
                            onCheckChangeListener.onCheckChanged(item.getSpinnerId(), item.getSpinnerText(), !playingId.equalsIgnoreCase(""));
                        // The rebind swaps the icons of the previously playing row and this one.
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            ivPlayPause.setVisibility(View.INVISIBLE);
        }

        ViewExtensionsKt.singleClick(itemView, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                // A tap always selects: tapping the already selected row keeps it selected and
                // still notifies the listener.
                selectedId = item.getSpinnerId();
                selectedText = item.getSpinnerText();
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getSelectedId());
                }
                return Unit.INSTANCE;
            }
        });
    }

    public void setOnItemClickListener(@NotNull ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Rebinds so every row shows or hides its play/pause button at once.
     */
    public void setShowPlayPause(boolean showPlayPause) {
        this.showPlayPause = showPlayPause;
        notifyDataSetChanged();
    }

    public void setOnCheckChangeListener(CheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    /**
     * selectedText is not changed here; it catches up when the matching row is next bound.
     */
    public void setSelectedId(@NotNull String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    /**
     * The list is replaced before the id is stored. An empty id falls back to the first item's id,
     * so ids ["3","8"] with "" select "3"; with an empty list the id stays "".
     */
    public void setItemsWithSelection(@NotNull ArrayList<SpinnerItem> alBranch, @NotNull String selectedId) {
        updateItems(alBranch);
        this.selectedId = selectedId;
        if (alBranch.size() > 0 && this.selectedId.equalsIgnoreCase("")) {
            this.selectedId = alBranch.get(0).getSpinnerId();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.lay_singleselection_dialog_item;
    }

    public String getSelectedId() {
        return this.selectedId;
    }

    public String getSelectedText() {
        return this.selectedText;
    }

    public interface CheckChangeListener {
        void onCheckChanged(@NotNull String objId, @NotNull String objName, boolean check);
    }

    public interface ItemClickListener {
        void onItemClick(@NotNull String id);
    }
}
