/*
 * Declares the binding for one chat item layout, exposing its text view, a second view and the
 * bound item string, while the concrete subclass implements setItem. The static inflate and bind
 * helpers that take no component fall back to DataBindingUtil's default component. They end in
 * inflateInternal or bind with R.layout.genplayer_item_chat.
 */
package kr.co.braterex.genplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.braterex.genplayer.R;

public abstract class GenplayerItemChatBinding extends ViewDataBinding {
    @NonNull
    public final TextView chatTextView;
    @NonNull
    public final View view;
    /**
     * Written by the subclass's setItem and returned as it is by getItem.
     */
    @Bindable
    public String mItem;

    public GenplayerItemChatBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView chatTextView, View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatTextView = chatTextView;
        this.view = view;
    }
    public abstract void setItem(@Nullable String Item);
    @Nullable
    public String getItem() {
        return mItem;
    }
    @NonNull
    public static GenplayerItemChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GenplayerItemChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GenplayerItemChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GenplayerItemChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here, so the layout resource is always genplayer_item_chat.
        return ViewDataBinding.<GenplayerItemChatBinding>inflateInternal(inflater, R.layout.genplayer_item_chat, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static GenplayerItemChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return ViewDataBinding.<GenplayerItemChatBinding>inflateInternal(inflater, R.layout.genplayer_item_chat, null, false, component);
    }
    @Deprecated
    public static GenplayerItemChatBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated; the cast assumes the view came from
        // genplayer_item_chat.
        return (GenplayerItemChatBinding) bind(component, view, R.layout.genplayer_item_chat);
    }
}
