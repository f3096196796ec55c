/*
 * Connects SearchChatActivity's four annotated fields to views in its layout and routes
 * cancel-button clicks to the activity's onClick. unbind reverses every step.
 */
package com.example.chemai.ui.im.chat.searchchat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.EditTextWithGreyDelete;

public class SearchChatActivity_ViewBinding implements Unbinder {
    private SearchChatActivity target;

    private View searchChaCancelBtnView;

    /**
     * Uses the window's decor view as the lookup root, so setContentView must already have run.
     */
    public SearchChatActivity_ViewBinding(SearchChatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchChatActivity_ViewBinding(final SearchChatActivity target, View source) {
        this.target = target;

        View view;
        target.searchChaEdit = Utils.findRequiredViewAsType(source, R.id.search_cha_edit, "field 'searchChaEdit'", EditTextWithGreyDelete.class);
        // The required lookup fails loudly, quoting this description, if the layout lacks the id.
        view = Utils.findRequiredView(source, R.id.search_cha_cancel_btn, "field 'searchChaCancelBtn' and method 'onClick'");
        target.searchChaCancelBtn = Utils.castView(view, R.id.search_cha_cancel_btn, "field 'searchChaCancelBtn'", TextView.class);
        // Keeps the button so that unbind can remove its listener.
        searchChaCancelBtnView = view;
        // The debouncing listener drops a click that arrives right after another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.searchChatRc = Utils.findRequiredViewAsType(source, R.id.search_chat_rc, "field 'searchChatRc'", RecyclerView.class);
        target.searchChatLineView = Utils.findRequiredView(source, R.id.search_chat_line_view, "field 'searchChatLineView'");
    }

    @Override
    public void unbind() {
        SearchChatActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchChaEdit = null;
        target.searchChaCancelBtn = null;
        target.searchChatRc = null;
        target.searchChatLineView = null;

        // Clearing the listener stops the button from holding a reference to the activity after
        // unbinding.
        searchChaCancelBtnView.setOnClickListener(null);
        searchChaCancelBtnView = null;
    }
}
