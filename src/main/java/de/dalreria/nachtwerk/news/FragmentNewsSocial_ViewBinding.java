/*
 * Assigns FragmentNewsSocial's swipe layout and list fields from its inflated layout and clears
 * them on unbind. findRequiredViewAsType fails when an id is missing or its view has another type.
 * An instance unbinds once; a second unbind throws IllegalStateException.
 */
package de.dalreria.nachtwerk.news;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class FragmentNewsSocial_ViewBinding implements Unbinder {
    private FragmentNewsSocial target;

    public FragmentNewsSocial_ViewBinding(FragmentNewsSocial target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FragmentNewsSocial target = this.target;
        // The cleared target marks this binding as spent, so a repeated unbind is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
