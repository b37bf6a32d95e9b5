/*
 * Holds the bindable chat state and wires up the chat RecyclerView, scroll button, recent-chat
 * view and input box. The item list is never changed in place. Each update builds a new list and
 * sets it, so the ObservableField sees a new object and notifies its bindings. Pressing Enter in
 * the input hides the scroll and recent-chat hints, scrolls to the end, and posts the typed text
 * as a ChatInput event before clearing the field. The lifecycle callbacks are empty.
 */
package kr.co.braterex.genplayer.player.view.chat;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.braterex.genplayer.ChatAdapter;
import kr.co.braterex.genplayer.ChatAdapterObserver;
import kr.co.braterex.genplayer.ChatInput;
import kr.co.braterex.genplayer.ChatItem;
import kr.co.braterex.genplayer.ChatScrollListener;
import kr.co.braterex.genplayer.databinding.GenplayerLayoutChatBinding;

import org.greenrobot.eventbus.EventBus;

public class ChatPresenter implements DefaultLifecycleObserver {

    public final ObservableField<String> chatMessage = new ObservableField<>("");
    public final ObservableBoolean chatVisibility = new ObservableBoolean(true);
    /**
     * Starts as an immutable empty list, so it has to be replaced, never added to.
     */
    public final ObservableField<List<ChatItem>> items = new ObservableField<>(Collections.emptyList());
    public final ObservableField<String> recentChatText = new ObservableField<>("");

    public final ObservableBoolean isScrollButtonVisible = new ObservableBoolean(false);
    public final ObservableBoolean isRecentChatVisible = new ObservableBoolean(false);

    public final ObservableBoolean isAuthForChat = new ObservableBoolean(true);

    /**
     * Replaces the whole list with a copy of the given items; the items already shown are dropped.
     */
    public void addAllChatItems(List<ChatItem> additionalItems) {
        List<ChatItem> copiedItems = new ArrayList<>();
        copiedItems.addAll(additionalItems);
        items.set(copiedItems);
    }

    /**
     * Copies the current list and adds one item, treating a null list as empty, then sets the new
     * list so bindings are notified.
     */
    public void addChatItem(ChatItem additionalItem) {
        List<ChatItem> copiedItems = new ArrayList<>();
        List<ChatItem> sourceItems = items.get();

        if (sourceItems != null) {
            copiedItems.addAll(sourceItems);
        }
        copiedItems.add(additionalItem);

        items.set(copiedItems);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {

    }

    /**
     * Builds the adapter and layout manager from the binding's context. The scroll listener and
     * data observer get this presenter so they can update the visibility flags above.
     */
    public void createChatView(@NonNull GenplayerLayoutChatBinding chatLayerBinding) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(chatLayerBinding.getRoot().getContext());

        ChatAdapter chatAdapter = new ChatAdapter(chatLayerBinding.getRoot().getContext());
        chatLayerBinding.recyclerView.setAdapter(chatAdapter);
        chatLayerBinding.recyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView that adapter changes do not change its own size, which saves
        // layout passes.
        chatLayerBinding.recyclerView.setHasFixedSize(true);

        chatLayerBinding.recyclerView.addOnScrollListener(new ChatScrollListener(this, layoutManager));
        chatAdapter.registerAdapterDataObserver(new ChatAdapterObserver(this, chatLayerBinding));

        chatLayerBinding.scrollDownButton.setOnClickListener(v -> this.onScrollDownClick(chatLayerBinding, v));
        chatLayerBinding.recentChatTextView.setOnClickListener(v -> this.onRecentChatClick(chatLayerBinding, v));

        chatLayerBinding.editText.setOnKeyListener((v, keyCode, keyEvent) -> this.onChatKey(chatLayerBinding, v, keyCode, keyEvent));
    }

    private boolean onChatKey(@NonNull GenplayerLayoutChatBinding chatLayerBinding, View v, int keyCode, KeyEvent keyEvent) {
        // Only the key-up of Enter counts, so one press sends once and not again on key-down.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            isRecentChatVisible.set(false);
            isScrollButtonVisible.set(false);
            recentChatText.set("");
            // Scrolls to the position equal to the current item count, which moves toward the
            // newest message.
            chatLayerBinding.recyclerView.smoothScrollToPosition(getChatCount());

            sendButtonAction();
        }
        // Returning false lets the EditText handle the key as usual too.
        return false;
    }

    public int getChatCount() {
        List<ChatItem> chatItems = items.get();
        return chatItems != null ? chatItems.size() : 0;
    }

    public void sendButtonAction() {
        String text = chatMessage.get();
        // Null or empty input posts nothing and leaves the field as it is.
        if(TextUtils.isEmpty(text)) {
            return;
        }
        EventBus.getDefault().post(new ChatInput(text));
        // Cleared only after posting, so the posted ChatInput already holds the text.
        chatMessage.set("");
    }


    private void onScrollDownClick(@NonNull GenplayerLayoutChatBinding chatLayerBinding, View v) {
        // Scrolls to the position equal to the item count, as onChatKey does, to bring the newest
        // messages into view.
        chatLayerBinding.recyclerView.smoothScrollToPosition(getChatCount());
    }

    private void onRecentChatClick(@NonNull GenplayerLayoutChatBinding chatLayerBinding, View v) {
        chatLayerBinding.recyclerView.smoothScrollToPosition(getChatCount());
    }


}
