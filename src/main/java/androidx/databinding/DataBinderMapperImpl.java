/*
 * Turns a layout id and the tag on an inflated root view into the matching generated binding
 * object, and answers the reverse lookups the binding runtime makes: tag string to layout id, and
 * BR variable id to its name. The two static tables are filled once in the class initializer and
 * only read afterwards. getDataBinder for a single view checks the layout id first and then the
 * tag, so one layout id can yield either a portrait or a landscape binding.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

import kr.co.braterex.genplayer.BR;
import kr.co.braterex.genplayer.R;
import kr.co.braterex.genplayer.databinding.ActivityLivePlayerBindingImpl;
import kr.co.braterex.genplayer.databinding.ActivityLivePlayerBindingLandImpl;
import kr.co.braterex.genplayer.databinding.ActivityVodPlayerBindingImpl;
import kr.co.braterex.genplayer.databinding.ActivityVodPlayerBindingLandImpl;
import kr.co.braterex.genplayer.databinding.GenplayerItemChatBindingImpl;
import kr.co.braterex.genplayer.databinding.GenplayerLayoutChatBindingImpl;
import kr.co.braterex.genplayer.databinding.GenplayerLiveControllerBindingImpl;
import kr.co.braterex.genplayer.databinding.GenplayerLiveControllerBindingLandImpl;
import kr.co.braterex.genplayer.databinding.GenplayerLiveOldControllerBindingImpl;
import kr.co.braterex.genplayer.databinding.GenplayerLiveOldControllerBindingLandImpl;
import kr.co.braterex.genplayer.databinding.GenplayerVodController2BindingImpl;
import kr.co.braterex.genplayer.databinding.GenplayerVodController2BindingLandImpl;
import kr.co.braterex.genplayer.databinding.GenplayerVodControllerBindingImpl;

import java.util.HashMap;

/**
 * Maps the binding layouts to their Impl classes, as the data-binding compiler would. The root tag
 * of the inflated layout ("layout/<file>_0" or "layout-land/<file>_0") picks Impl or LandImpl.
 * genplayer_layout_chat is bound by its layout id alone: the Impl classes name its include with a
 * hidden (empty) string, so its root tag is "layout/_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keyed by root tag string; the portrait and landscape tags of a layout map to the same id, so
     * getLayoutId tells which layout a tag belongs to but not which variant.
     */
    private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<String, Integer>();

    /**
     * Indexed by BR constant value; a SparseArray gives null for an id that was never put, and
     * convertBrIdToString hands that null straight back.
     */
    private static final SparseArray<String> BR_NAMES = new SparseArray<String>();

    static {
        // A layout with a landscape variant gets two entries; genplayer_item_chat and
        // genplayer_vod_controller have only a portrait tag, matching their single tag branches in
        // getDataBinder.
        LAYOUT_IDS.put("layout/activity_live_player_0", R.layout.activity_live_player);
        LAYOUT_IDS.put("layout-land/activity_live_player_0", R.layout.activity_live_player);
        LAYOUT_IDS.put("layout/activity_vod_player_0", R.layout.activity_vod_player);
        LAYOUT_IDS.put("layout-land/activity_vod_player_0", R.layout.activity_vod_player);
        LAYOUT_IDS.put("layout/genplayer_item_chat_0", R.layout.genplayer_item_chat);
        LAYOUT_IDS.put("layout/_0", R.layout.genplayer_layout_chat);
        LAYOUT_IDS.put("layout/genplayer_live_controller_0", R.layout.genplayer_live_controller);
        LAYOUT_IDS.put("layout-land/genplayer_live_controller_0", R.layout.genplayer_live_controller);
        LAYOUT_IDS.put("layout/genplayer_live_old_controller_0", R.layout.genplayer_live_old_controller);
        LAYOUT_IDS.put("layout-land/genplayer_live_old_controller_0", R.layout.genplayer_live_old_controller);
        LAYOUT_IDS.put("layout/genplayer_vod_controller_0", R.layout.genplayer_vod_controller);
        LAYOUT_IDS.put("layout/genplayer_vod_controller_2_0", R.layout.genplayer_vod_controller_2);
        LAYOUT_IDS.put("layout-land/genplayer_vod_controller_2_0", R.layout.genplayer_vod_controller_2);

        // _all is the data-binding id that stands for every variable at once; the other ids are
        // the variables the layouts declare.
        BR_NAMES.put(BR._all, "_all");
        BR_NAMES.put(BR.item, "item");
        BR_NAMES.put(BR.visible, "visible");
        BR_NAMES.put(BR.presenter, "presenter");
        BR_NAMES.put(BR.vm, "vm");
        BR_NAMES.put(BR.viewModel, "viewModel");
        BR_NAMES.put(BR.speed, "speed");
        BR_NAMES.put(BR.flag, "flag");
        BR_NAMES.put(BR.speedText, "speedText");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag is checked before the layout id, so an untagged view throws a RuntimeException
        // even for a layout id this mapper would otherwise answer with null.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // This branch never looks at the tag, so any non-null tag yields the chat binding.
        if (layoutId == R.layout.genplayer_layout_chat) {
            return new GenplayerLayoutChatBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_live_player) {
            // Tags are matched with equals against literal strings; a tag with any other resource
            // qualifier matches neither check and falls through to the IllegalArgumentException
            // below.
            if ("layout/activity_live_player_0".equals(tag)) {
                return new ActivityLivePlayerBindingImpl(component, view);
            }
            if ("layout-land/activity_live_player_0".equals(tag)) {
                return new ActivityLivePlayerBindingLandImpl(component, view);
            }
        } else if (layoutId == R.layout.activity_vod_player) {
            if ("layout/activity_vod_player_0".equals(tag)) {
                return new ActivityVodPlayerBindingImpl(component, view);
            }
            if ("layout-land/activity_vod_player_0".equals(tag)) {
                return new ActivityVodPlayerBindingLandImpl(component, view);
            }
        } else if (layoutId == R.layout.genplayer_item_chat) {
            if ("layout/genplayer_item_chat_0".equals(tag)) {
                return new GenplayerItemChatBindingImpl(component, view);
            }
        } else if (layoutId == R.layout.genplayer_live_controller) {
            if ("layout/genplayer_live_controller_0".equals(tag)) {
                return new GenplayerLiveControllerBindingImpl(component, view);
            }
            if ("layout-land/genplayer_live_controller_0".equals(tag)) {
                return new GenplayerLiveControllerBindingLandImpl(component, view);
            }
        } else if (layoutId == R.layout.genplayer_live_old_controller) {
            if ("layout/genplayer_live_old_controller_0".equals(tag)) {
                return new GenplayerLiveOldControllerBindingImpl(component, view);
            }
            if ("layout-land/genplayer_live_old_controller_0".equals(tag)) {
                return new GenplayerLiveOldControllerBindingLandImpl(component, view);
            }
        } else if (layoutId == R.layout.genplayer_vod_controller) {
            if ("layout/genplayer_vod_controller_0".equals(tag)) {
                return new GenplayerVodControllerBindingImpl(component, view);
            }
        } else if (layoutId == R.layout.genplayer_vod_controller_2) {
            if ("layout/genplayer_vod_controller_2_0".equals(tag)) {
                return new GenplayerVodController2BindingImpl(component, view);
            }
            if ("layout-land/genplayer_vod_controller_2_0".equals(tag)) {
                return new GenplayerVodController2BindingLandImpl(component, view);
            }
        } else {
            // An unknown layout id returns null with no exception; only a known id with an
            // unmatched tag throws.
            return null;
        }
        // Reached only when the layout id matched a branch but none of its tags did; for example
        // genplayer_item_chat with tag "layout-land/genplayer_item_chat_0" ends here.
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only a layout whose root is <merge> is bound from several views; none of these is.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same value as an unknown tag, so callers treat 0 as not found.
        if (tag == null) {
            return 0;
        }
        // get returns null for a missing key, which becomes 0 here instead of failing when
        // unboxed.
        Integer layoutId = LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // An id that was never put in the static block gives null.
        return BR_NAMES.get(localId);
    }
}
