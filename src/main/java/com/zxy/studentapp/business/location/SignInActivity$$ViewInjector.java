/*
 * Binds the four views of SignInActivity's layout to its fields by resource id, and clears them
 * again. inject uses findRequiredView, so each id must exist under the source view, and reset
 * nulls the same four fields.
 */
package com.zxy.studentapp.business.location;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.zxy.studentapp.R;
import com.zxy.studentapp.common.view.TitleView;

public class SignInActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SignInActivity target, Object source) {
        // The quoted text is the field description ButterKnife uses in its error when a required
        // view is missing.
        target.titleView = (TitleView) finder.findRequiredView(source, R.id.title, "field 'titleView'");
        target.mMapView = (MapView) finder.findRequiredView(source, R.id.mapview, "field 'mMapView'");
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvLocation = (TextView) finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    }

    public static void reset(SignInActivity target) {
        target.titleView = null;
        target.mMapView = null;
        target.tvTitle = null;
        target.tvLocation = null;
    }
}
