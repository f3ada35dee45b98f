/*
 * Declares the one injection entry point for the points activity.
 */
package points.di;

import sd.lemon.app.di.PerActivity;
import sd.lemon.mypoints.MyPointsActivity;

@PerActivity
public interface PointsComponent {
    MyPointsActivity inject(MyPointsActivity activity);
}
