/*
 * Binds the GridView with id filter_gridview_beds to BedsRangeFragment's bedsFilterGridView field
 * when the fragment's view is bound, and sets the field back to null on unbind.
 */
package com.tornetor.frmobile.bedsfragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.tornetor.frmobile.R;

public class BedsRangeFragment$$ViewBinder<T extends com.tornetor.frmobile.bedsfragment.BedsRangeFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Throws, naming the quoted field, if the inflated layout has no view with this id.
        view = finder.findRequiredView(source, R.id.filter_gridview_beds, "field 'bedsFilterGridView'");
        target.bedsFilterGridView = finder.castView(view, R.id.filter_gridview_beds, "field 'bedsFilterGridView'");
    }

    @Override
    public void unbind(T target) {
        target.bedsFilterGridView = null;
    }
}
