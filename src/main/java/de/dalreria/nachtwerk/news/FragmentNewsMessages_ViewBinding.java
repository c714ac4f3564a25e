/*
 * Assigns FragmentNewsMessages' three bound view fields from its inflated layout and clears them
 * on unbind. findRequiredViewAsType fails when an id is missing or its view has another type. An
 * instance unbinds once; a second unbind throws IllegalStateException.
 */
package de.dalreria.nachtwerk.news;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class FragmentNewsMessages_ViewBinding implements Unbinder {
    private FragmentNewsMessages target;

    public FragmentNewsMessages_ViewBinding(FragmentNewsMessages target, View source) {
        this.target = target;

        // The quoted field names are only used in the error message when a lookup fails.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.messages_empty_text, "field 'emptyText'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FragmentNewsMessages target = this.target;
        // The cleared target marks this binding as spent, so calling unbind again is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.emptyText = null;
        target.recyclerView = null;
    }
}
