/*
 * Declares the injection entry point that fills a CarTypesFragment's dependencies.
 */
package cartype.di;

import sd.lemon.app.di.PerActivity;
import cartype.CarTypesFragment;

@PerActivity
public interface CarTypeComponent{
    CarTypesFragment inject(CarTypesFragment view);
}
