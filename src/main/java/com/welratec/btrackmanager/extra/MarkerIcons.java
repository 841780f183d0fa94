/*
 * Turns lowercase string types and statuses from tracking data into map marker bitmaps, tinted
 * drawables and resource ids. Static helpers take their own context; instance methods mostly use
 * the context given to the constructor. createLabeledMarker and createMarker use that stored
 * context for inflating and for the IconGenerator, but load start and end drawables through the
 * context argument. Status markers use a layout from getMarkerLayout as the IconGenerator content
 * with no background. Start and end markers use a drawable as the background and set no content
 * view. Unknown types set neither.
 */
package com.welratec.btrackmanager.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.google.maps.android.ui.IconGenerator;
import com.welratec.btrackmanager.R;

import app.storage.PrefKeys;
import app.storage.SessionPrefs;

public class MarkerIcons {

    /**
     * Used by every instance method except createPlaybackIcon, which uses its argument instead.
     */
    private Context context;
    /**
     * Written by getInputIcon just before it is read there; it only keeps the last matched input's
     * drawable id.
     */
    private int mapIconRes;

    public MarkerIcons(Context context) {
        this.context = context;
    }

    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap. It needs a positive
     * intrinsic width and height, since createBitmap rejects sizes of zero or less.
     */
    public static Bitmap drawableToBitmap(Context context, int drawableId) {
        Drawable bd = ContextCompat.getDrawable(context, drawableId);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Wrapping and mutating gives this drawable its own state, so drawing it does not
            // alter other users of the same resource.
            bd = DrawableCompat.wrap(bd).mutate();
        }
        Bitmap bitmap = Bitmap.createBitmap(bd.getIntrinsicWidth(), bd.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        bd.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        bd.draw(canvas);
        return bitmap;
    }

    public static void loadImage(Context context, ImageView imageView, int userId) {
        String url;
        if (userId != 0) {
            // The stored base URL must be non-empty, because its last character is read to decide
            // whether a slash is needed.
            String baseUrl = SessionPrefs.getInstance(context).getString(PrefKeys.baseUrl);
            url = "" + baseUrl.charAt(baseUrl.length() - 1);
            // For example, a base ending in "/app/" with userId 7 gives
            // "/app/jsp/showimage.jsp?imageId=7". A base ending in "/app" gets the slash added and
            // yields the same path.
            if (url.equalsIgnoreCase("/")) {
                url = baseUrl + "jsp/showimage.jsp?imageId=" + userId;
            } else {
                url = baseUrl + "/jsp/showimage.jsp?imageId=" + userId;
            }
        } else {
            url = "--";
        }

        // Images skip the memory cache but use the disk cache, so each load goes to disk or the
        // network. The same drawable serves as placeholder and as error image, and the result is
        // cropped to a circle.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.ic_support_user)
                .error(R.drawable.ic_support_user)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(imageView);
    }


    /**
     * Vehicle types drawn upright (not seen from above): their map icon is never turned to the
     * heading.
     */
    public static boolean isNonRotatable(String vehicleType) {
        // A null type returns false, and trimming plus ignoring case lets " Person " match.
        return vehicleType != null && "person".equalsIgnoreCase(vehicleType.trim());
    }

    public static Bitmap createDrawableMarker(Context context, int drawableID) {
        IconGenerator iconFactory = new IconGenerator(context);
        // The drawable becomes the background of an icon with no content view set.
        iconFactory.setBackground(ResourcesCompat.getDrawable(context.getResources(), drawableID, null));
        return iconFactory.makeIcon();
    }

    /**
     * Returns 0 for any status other than the four known ones, and callers skip inflating when
     * they get 0. A null status throws.
     */
    private int getMarkerLayout(String markerStatus) {
        int layoutId = 0;
        switch (markerStatus.toLowerCase().trim()) {
            case "visited":
                layoutId = R.layout.lay_visited_marker;
                break;
            case "upcoming":
                layoutId = R.layout.lay_upcoming_marker;
                break;
            case "missed":
                layoutId = R.layout.lay_missed_marker;
                break;
            case "unwanted":
                layoutId = R.layout.lay_unwanted_marker;
                break;
        }
        return layoutId;
    }

    public Bitmap createPlaybackIcon(Context context, String markerType) {
        Drawable placeholder = null;
        IconGenerator iconFactory = new IconGenerator(context);
        // An unknown type leaves placeholder null, so the icon is made with no background.
        switch (markerType.toLowerCase().trim()) {
            case "start":
                placeholder = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_start, null);
                break;
            case "end":
                placeholder = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_end, null);
                break;
            case "visited":
                placeholder = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_visited_playback, null);
                break;
            case "missed":
                placeholder = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_missed_playback, null);
                break;
            case "unwanted":
                placeholder = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_unwanted_playback, null);
                break;
            case "upcoming":
                placeholder = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_upcoming_playback, null);
                break;
        }
        iconFactory.setBackground(placeholder);
        return iconFactory.makeIcon();
    }

    public Bitmap createLabeledMarker(Context context, String markerType, String caption) {
        Drawable bg = null;
        IconGenerator iconFactory = new IconGenerator(this.context);

        int layoutId = getMarkerLayout(markerType);
        // getMarkerLayout returns 0 for "start" and "end", so those types get no content and no
        // label. Their caption is then never shown.
        View content = layoutId != 0 ? LayoutInflater.from(this.context).inflate(layoutId, null) : null;
        TextView label = content != null ? content.findViewById(R.id.tv_label) : null;

        boolean isType = true;
        switch (markerType.toLowerCase().trim()) {
            case "start":
                bg = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_start, null);
                break;
            case "end":
                bg = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_end, null);
                break;
            case "visited":
            case "missed":
            case "unwanted":
            case "upcoming":
                // For example "Visited" inflates lay_visited_marker as content, puts the caption
                // in tv_label, and keeps bg null, so the icon has no background.
                iconFactory.setContentView(content);
                break;
            default:
                isType = false;
                break;
        }

        if (isType && label != null) {
            label.setText(caption);
        }

        if (isType) {
            iconFactory.setBackground(bg);
        } else {
            // Unknown types get neither content nor background.
            iconFactory.setBackground((Drawable) null);
        }

        return iconFactory.makeIcon();
    }


    public Bitmap createIdleMarker(String caption) {
        IconGenerator iconFactory = new IconGenerator(context);
        View content = LayoutInflater.from(context).inflate(R.layout.lay_idle_playback, null);
        TextView label = content.findViewById(R.id.tv_label);
        // The caption gets an "I" prefix, so "3" is shown as "I3".
        label.setText("I".concat(caption));
        iconFactory.setContentView(content);
        iconFactory.setBackground((Drawable) null);
        return iconFactory.makeIcon();
    }


    public Drawable getInputIcon(String input, String status) {
        Drawable dr;
        String inputStatus = status.toLowerCase();
        String inputName = input.toLowerCase();
        int colorID;
        switch (inputName) {
            case "seatbelt":
                mapIconRes = R.drawable.seatbelt_map;
                break;
            case "door":
                mapIconRes = R.drawable.door_map;
                break;
            case "power":
                mapIconRes = R.drawable.pwr_map;
                break;
            case "ignition":
                mapIconRes = R.drawable.ign_map;
                break;
            case "gps":
                mapIconRes = R.drawable.gps_map;
                break;
            case "fuel":
                mapIconRes = R.drawable.fuel_map;
                break;
            case "ac":
                mapIconRes = R.drawable.ac_map;
                break;
            // An unknown input name returns null before any drawable is loaded, and mapIconRes
            // keeps its previous value.
            default:
                return null;
        }
        dr = ContextCompat.getDrawable(context, mapIconRes);
        switch (inputStatus) {
            case "na":
                colorID = R.color.nodata;
                // MULTIPLY tints the icon by the status colour. "na" and any unknown status both
                // use the nodata colour.
                dr.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, colorID), PorterDuff.Mode.MULTIPLY));
                break;
            case "on":
                colorID = R.color.running;
                dr.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, colorID), PorterDuff.Mode.MULTIPLY));
                break;
            case "off":
                colorID = R.color.stop;
                dr.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, colorID), PorterDuff.Mode.MULTIPLY));
                break;
            default:
                colorID = R.color.nodata;
                dr.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, colorID), PorterDuff.Mode.MULTIPLY));
                break;
        }
        return dr;
    }

    /**
     * Returns a colour resource id, not a colour value; callers must resolve it. Unknown statuses
     * keep the nodata default.
     */
    public int getStatusColor(String status) {
        int cr = R.color.nodata;
        switch (status.toLowerCase()) {
            case "inactive":
                cr = R.color.inactive;
                break;
            case "nodata":
                cr = R.color.nodata;
                break;
            case "stop":
                cr = R.color.stop;
                break;
            case "running":
                cr = R.color.running;
                break;
            case "idle":
                cr = R.color.idle;
                break;
        }

        return cr;
    }

    public int getMapIconResId(String typeId, String currentStatus) {
        int resId;
        // For example type "Truck " and status "Running" give "v_map_truck_running". If that
        // drawable is missing, "v_map_default_running" is tried, then v_map_default_nodata.
        String name = "v_map_" + typeId.toLowerCase().trim() + "_" + currentStatus.toLowerCase().trim();
        // This lookup names the package explicitly, while the fallback below uses the context's
        // own package name.
        resId = context.getResources().getIdentifier(name, "drawable", "com.welratec.btrackmanager");
        if (resId != 0) {
            return resId;
        } else {
            resId = context.getResources().getIdentifier("v_map_default_" + currentStatus.toLowerCase().trim(), "drawable", context.getPackageName());
            if (resId != 0) {
                return resId;
            } else {
                return R.drawable.v_map_default_nodata;
            }
        }
    }

    /**
     * Picks content and background the same way as createLabeledMarker, but sets no text on the
     * inflated layout.
     */
    public Bitmap createMarker(Context context, String markerType, String caption) {
        Drawable bg = null;
        IconGenerator iconFactory = new IconGenerator(this.context);

        int layoutId = getMarkerLayout(markerType);
        View content = layoutId != 0 ? LayoutInflater.from(this.context).inflate(layoutId, null) : null;

        boolean isType = true;
        switch (markerType.toLowerCase().trim()) {
            case "start":
                bg = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_start, null);
                break;
            case "end":
                bg = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_end, null);
                break;
            case "visited":
            case "missed":
            case "unwanted":
            case "upcoming":
                iconFactory.setContentView(content);
                break;
            default:
                isType = false;
                break;
        }
        if (isType) {
            iconFactory.setBackground(bg);
        } else {
            iconFactory.setBackground((Drawable) null);
        }
        return iconFactory.makeIcon();
    }

    /**
     * Returns 0 for any other status. "force completed" must contain the space to match.
     */
    public int getTripStatusBackground(String status) {
        int id = 0;
        switch (status.toLowerCase()) {
            case "running":
                id = R.drawable.bg_trip_status_running;
                break;
            case "completed":
                id = R.drawable.bg_trip_status_complete;
                break;
            case "force completed":
                id = R.drawable.bg_trip_status_force_complete;
                break;
        }
        return id;
    }

    public Bitmap createStoppageMarker(String markerType, String address) {
        IconGenerator iconFactory = new IconGenerator(context);

        View content = LayoutInflater.from(context).inflate(R.layout.lay_stoppage_marker, null);
        ImageView img_stoppage = content.findViewById(R.id.img_stoppage);


        // Only "start" and "end" change the image. Any other type keeps whatever the stoppage
        // layout already shows.
        switch (markerType.toLowerCase()) {
            case "start":
                img_stoppage.setImageResource(R.drawable.ic_start);
                break;
            case "end":
                img_stoppage.setImageResource(R.drawable.ic_end);
                break;
        }

        iconFactory.setContentView(content);
        iconFactory.setBackground((Drawable) null);

        return iconFactory.makeIcon();
    }

    /**
     * Both spellings of pickup share one icon. An empty type gets a transparent icon, while any
     * other unknown type returns 0.
     */
    public int getTripTypeIcon(String type) {
        int img = 0;
        switch (type.toLowerCase()) {
            case "pick up":
            case "pickup":
                img = R.drawable.ic_pickup;
                break;
            case "drop":
                img = R.drawable.ic_drop;
                break;
            case "":
                img = R.drawable.ic_trip_type_transparent;
                break;
        }
        return img;
    }
}
