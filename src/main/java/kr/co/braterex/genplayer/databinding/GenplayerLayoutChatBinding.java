/*
 * Declares the binding for the chat panel layout: seven view fields (the send button, an input
 * group, the message field, the recent-chat text, the message list, a scroll-down image and a
 * second view) plus the bindable ChatPresenter mVm. The concrete subclass implements setVm and
 * does the binding. ActivityVodPlayerBindingLandImpl includes this layout and passes its presenter
 * in through setVm. The static helpers without a component use DataBindingUtil's default
 * component, and each path resolves to R.layout.genplayer_layout_chat.
 */
package kr.co.braterex.genplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.braterex.genplayer.R;
import kr.co.braterex.genplayer.player.view.chat.ChatPresenter;

public abstract class GenplayerLayoutChatBinding extends ViewDataBinding {
    @NonNull
    public final Button button;
    @NonNull
    public final Group chatInputLayout;
    @NonNull
    public final EditText editText;
    @NonNull
    public final TextView recentChatTextView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final ImageView scrollDownButton;
    @NonNull
    public final View view2;
    /**
     * Set by the subclass's setVm and returned by getVm. The subclass's forward bindings and its
     * click and text callbacks read it at the moment they run.
     */
    @Bindable
    public ChatPresenter mVm;

    /**
     * The views arrive already located by the subclass constructor from its mapped binding array;
     * this constructor only stores them.
     */
    public GenplayerLayoutChatBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button, Group chatInputLayout, EditText editText, TextView recentChatTextView, androidx.recyclerview.widget.RecyclerView recyclerView, ImageView scrollDownButton, View view2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.chatInputLayout = chatInputLayout;
        this.editText = editText;
        this.recentChatTextView = recentChatTextView;
        this.recyclerView = recyclerView;
        this.scrollDownButton = scrollDownButton;
        this.view2 = view2;
    }
    public abstract void setVm(@Nullable ChatPresenter Vm);
    @Nullable
    public ChatPresenter getVm() {
        return mVm;
    }
    @NonNull
    public static GenplayerLayoutChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component pass the default component on, so both the deprecated
        // and the plain forms inflate the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GenplayerLayoutChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GenplayerLayoutChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GenplayerLayoutChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GenplayerLayoutChatBinding>inflateInternal(inflater, R.layout.genplayer_layout_chat, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static GenplayerLayoutChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the caller adds the returned root to a view hierarchy
        // itself.
        return ViewDataBinding.<GenplayerLayoutChatBinding>inflateInternal(inflater, R.layout.genplayer_layout_chat, null, false, component);
    }
    @Deprecated
    public static GenplayerLayoutChatBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from genplayer_layout_chat.
        return (GenplayerLayoutChatBinding) bind(component, view, R.layout.genplayer_layout_chat);
    }
}
