/*
 * Binds the GridView with id filter_gridview_beds in the inflated layout to BathsRangeFragment's
 * bathsFilterGridView field on bind, and sets that field back to null on unbind.
 */
package com.tornetor.frmobile.bathsfragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.tornetor.frmobile.R;

public class BathsRangeFragment$$ViewBinder<T extends com.tornetor.frmobile.bathsfragment.BathsRangeFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Throws, naming the quoted field, if the layout has no view with this id.
        view = finder.findRequiredView(source, R.id.filter_gridview_beds, "field 'bathsFilterGridView'");
        target.bathsFilterGridView = finder.castView(view, R.id.filter_gridview_beds, "field 'bathsFilterGridView'");
    }

    @Override
    public void unbind(T target) {
        target.bathsFilterGridView = null;
    }
}
