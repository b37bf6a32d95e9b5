/*
 * Binds a ChatPresenter to the chat panel. recentChatText and isRecentChatVisible drive the
 * recent-chat line, and chatMessage is bound both ways with the EditText. items goes to the
 * RecyclerView through ChatAdapter.setItems, isScrollButtonVisible shows the scroll-down image,
 * and isAuthForChat shows or hides the send button, message field and view2 together. Each
 * observable sits in one listener slot (0 to 5) whose change sets one dirty bit; setVm sets 0x40
 * and invalidateAll sets the full-refresh bit 0x80. executeBindings takes and clears the bits
 * under the lock, re-reads only the observables whose masks match, then applies the results. Typed
 * text flows back into vm.chatMessage, and send-button clicks reach vm.sendButtonAction().
 */
package kr.co.braterex.genplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import kr.co.braterex.genplayer.BR;
import kr.co.braterex.genplayer.ClickCallback;
import kr.co.braterex.genplayer.ClickListenerAdapter;
import kr.co.braterex.genplayer.R;

/**
 * As a ClickCallback, this object is handed to the ClickListenerAdapter that serves as the send
 * button's listener.
 */
public class GenplayerLayoutChatBindingImpl extends GenplayerLayoutChatBinding implements ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The input Group has no binding expression, so it is found by id into slot 7. Slots 1 to
        // 6 hold tagged views and slot 0 the root.
        sViewsWithIds.put(R.id.chat_input_layout, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mSendButtonListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener editTextandroidTextAttrChanged = new InverseBindingListener() {
        // Registered through setTextWatcher in the full-refresh block. On each text change it
        // reads the EditText as a String and writes it into vm.chatMessage, the reverse of the
        // forward text binding.
        @Override
        public void onChange() {
            // Inverse of viewModel.chatMessage.get()
            //         is viewModel.chatMessage.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            // viewModel
            kr.co.braterex.genplayer.player.view.chat.ChatPresenter viewModel = mVm;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.chatMessage
            androidx.databinding.ObservableField<java.lang.String> viewModelChatMessage = null;
            // viewModel.chatMessage != null
            boolean viewModelChatMessageJavaLangObjectNull = false;



            // Text typed while no presenter or no chatMessage field is set is dropped without
            // error.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelChatMessage = viewModel.chatMessage;

                viewModelChatMessageJavaLangObjectNull = (viewModelChatMessage) != (null);
                if (viewModelChatMessageJavaLangObjectNull) {


                    // Setting chatMessage notifies slot 1, so the next pass re-reads it and sets
                    // that same text on the EditText.
                    viewModelChatMessage.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public GenplayerLayoutChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private GenplayerLayoutChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observed slots, 0 to 5, matching the cases of onFieldChange and the
        // updateRegistration calls in executeBindings.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[4]
            );
        // Only the tagged views are cleared here; the Group, found by id, is left as it is.
        this.button.setTag(null);
        this.editText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recentChatTextView.setTag(null);
        this.recyclerView.setTag(null);
        this.scrollDownButton.setTag(null);
        this.view2.setTag(null);
        setRootTag(root);
        // listeners
        mSendButtonListener = new ClickListenerAdapter(this, 1);
        // Called after mSendButtonListener is assigned, because the first full-refresh pass
        // attaches that listener to the button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 appears in every mask of executeBindings, so a full refresh re-reads each
                // observable and also re-attaches the click listener and text watcher.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is included in this layout, so only this binding's own bits decide.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is handled; any other id changes nothing and returns false.
        if (BR.vm == variableId) {
            setVm((kr.co.braterex.genplayer.player.view.chat.ChatPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable kr.co.braterex.genplayer.player.view.chat.ChatPresenter Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x40 is part of each observable's mask (0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0), so a
            // new presenter re-reads all six values.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets bit 1 << n; for example, slot 3 (items) sets 0x8. Only a BR._all
        // notification counts, and a true result requests a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmRecentChatText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmChatMessage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmIsAuthForChat((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeVmItems((androidx.databinding.ObservableField<java.util.List<kr.co.braterex.genplayer.ChatItem>>) object, fieldId);
            case 4 :
                return onChangeVmIsScrollButtonVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeVmIsRecentChatVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmRecentChatText(androidx.databinding.ObservableField<java.lang.String> VmRecentChatText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmChatMessage(androidx.databinding.ObservableField<java.lang.String> VmChatMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsAuthForChat(androidx.databinding.ObservableBoolean VmIsAuthForChat, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmItems(androidx.databinding.ObservableField<java.util.List<kr.co.braterex.genplayer.ChatItem>> VmItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsScrollButtonVisible(androidx.databinding.ObservableBoolean VmIsScrollButtonVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsRecentChatVisible(androidx.databinding.ObservableBoolean VmIsRecentChatVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock lets a change made during this pass set
        // bits for a following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmRecentChatTextGet = null;
        androidx.databinding.ObservableBoolean vmIsAuthForChat = null;
        androidx.databinding.ObservableBoolean vmIsScrollButtonVisible = null;
        androidx.databinding.ObservableField<java.util.List<kr.co.braterex.genplayer.ChatItem>> vmItems = null;
        java.util.List<kr.co.braterex.genplayer.ChatItem> vmItemsGet = null;
        int vmIsAuthForChatViewGONEViewVISIBLE = 0;
        int vmIsScrollButtonVisibleViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.String> vmChatMessage = null;
        int vmIsRecentChatVisibleViewGONEViewVISIBLE = 0;
        kr.co.braterex.genplayer.player.view.chat.ChatPresenter vm = mVm;
        androidx.databinding.ObservableBoolean vmIsRecentChatVisible = null;
        java.lang.String vmChatMessageGet = null;
        boolean vmIsRecentChatVisibleGet = false;
        boolean vmIsScrollButtonVisibleGet = false;
        boolean vmIsAuthForChatGet = false;
        androidx.databinding.ObservableField<java.lang.String> vmRecentChatText1 = null;

        if ((dirtyFlags & 0xffL) != 0) {


            // Each mask pairs one observable's bit with 0x40 (new vm) and 0x80 (full refresh);
            // 0xc1 adds 0x1 for recentChatText.
            if ((dirtyFlags & 0xc1L) != 0) {

                if (vm != null) {
                    // read vm.recentChatText
                    vmRecentChatText1 = vm.recentChatText;
                }
                // Moves slot 0 to the recentChatText of the current vm, or unregisters it when vm
                // is null, so the listener follows the current presenter.
                updateRegistration(0, vmRecentChatText1);


                if (vmRecentChatText1 != null) {
                    // read vm.recentChatText.get()
                    vmRecentChatTextGet = vmRecentChatText1.get();
                }
            }


            // 0xe0 adds 0x20 for isRecentChatVisible. A null vm or field yields false and
            // therefore View.GONE.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (vm != null) {
                        // read vm.isRecentChatVisible
                        vmIsRecentChatVisible = vm.isRecentChatVisible;
                    }
                    updateRegistration(5, vmIsRecentChatVisible);


                    if (vmIsRecentChatVisible != null) {
                        // read vm.isRecentChatVisible.get()
                        vmIsRecentChatVisibleGet = vmIsRecentChatVisible.get();
                    }
                if((dirtyFlags & 0xe0L) != 0) {
                    if(vmIsRecentChatVisibleGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read vm.isRecentChatVisible.get() ? View.VISIBLE : View.GONE
                    vmIsRecentChatVisibleViewGONEViewVISIBLE = vmIsRecentChatVisibleGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (vm != null) {
                        // read vm.chatMessage
                        vmChatMessage = vm.chatMessage;
                    }
                    updateRegistration(1, vmChatMessage);


                    if (vmChatMessage != null) {
                        // read vm.chatMessage.get()
                        vmChatMessageGet = vmChatMessage.get();
                    }
            }
            // vmItemsGet stays null when vm or vm.items is null, and that null is still handed on
            // below.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (vm != null) {
                        // read vm.items
                        vmItems = vm.items;
                    }
                    updateRegistration(3, vmItems);


                    if (vmItems != null) {
                        // read vm.items.get()
                        vmItemsGet = vmItems.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (vm != null) {
                        // read vm.isScrollButtonVisible
                        vmIsScrollButtonVisible = vm.isScrollButtonVisible;
                    }
                    updateRegistration(4, vmIsScrollButtonVisible);


                    if (vmIsScrollButtonVisible != null) {
                        // read vm.isScrollButtonVisible.get()
                        vmIsScrollButtonVisibleGet = vmIsScrollButtonVisible.get();
                    }
                if((dirtyFlags & 0xd0L) != 0) {
                    if(vmIsScrollButtonVisibleGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read vm.isScrollButtonVisible.get() ? View.VISIBLE : View.GONE
                    vmIsScrollButtonVisibleViewGONEViewVISIBLE = vmIsScrollButtonVisibleGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Example: a change to isAuthForChat alone leaves dirtyFlags at 0x4. 0x4 & 0xc4 is
            // non-zero, but 0x4 masked with 0xc1, 0xe0, 0xc2, 0xc8 or 0xd0 is 0, so only this
            // value is re-read and applied.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (vm != null) {
                        // read vm.isAuthForChat
                        vmIsAuthForChat = vm.isAuthForChat;
                    }
                    updateRegistration(2, vmIsAuthForChat);


                    if (vmIsAuthForChat != null) {
                        // read vm.isAuthForChat.get()
                        vmIsAuthForChatGet = vmIsAuthForChat.get();
                    }
                if((dirtyFlags & 0xc4L) != 0) {
                    if(vmIsAuthForChatGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read vm.isAuthForChat.get() ? View.VISIBLE : View.GONE
                    vmIsAuthForChatViewGONEViewVISIBLE = vmIsAuthForChatGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {
            // Attached only on a full refresh. Both listeners look up mVm when they fire, so a
            // later setVm needs no re-attach.
            this.button.setOnClickListener(mSendButtonListener);
            // The three text-change callbacks are null; only the inverse listener is registered,
            // so each edit is copied into vm.chatMessage.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // The send button, message field and view2 share one visibility, so input is hidden as
            // a unit when isAuthForChat is false or unavailable.
            this.button.setVisibility(vmIsAuthForChatViewGONEViewVISIBLE);
            this.editText.setVisibility(vmIsAuthForChatViewGONEViewVISIBLE);
            this.view2.setVisibility(vmIsAuthForChatViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // Also reached after each edit, because the inverse listener writes chatMessage and
            // that change sets bit 0x2.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, vmChatMessageGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recentChatTextView, vmRecentChatTextGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.recentChatTextView.setVisibility(vmIsRecentChatVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // The RecyclerView and the current list, possibly null, go to the static
            // ChatAdapter.setItems.
            kr.co.braterex.genplayer.ChatAdapter.setItems(this.recyclerView, vmItemsGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // GONE unless vm.isScrollButtonVisible is present and true.
            this.scrollDownButton.setVisibility(vmIsScrollButtonVisibleViewGONEViewVISIBLE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        kr.co.braterex.genplayer.player.view.chat.ChatPresenter vm = mVm;



        // A click while no presenter is set does nothing; sourceId is not examined.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vm.sendButtonAction();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.recentChatText
        flag 1 (0x2L): vm.chatMessage
        flag 2 (0x4L): vm.isAuthForChat
        flag 3 (0x8L): vm.items
        flag 4 (0x10L): vm.isScrollButtonVisible
        flag 5 (0x20L): vm.isRecentChatVisible
        flag 6 (0x40L): vm
        flag 7 (0x80L): null
        flag 8 (0x100L): vm.isRecentChatVisible.get() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): vm.isRecentChatVisible.get() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): vm.isScrollButtonVisible.get() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): vm.isScrollButtonVisible.get() ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): vm.isAuthForChat.get() ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): vm.isAuthForChat.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
