/*
 * Callback that receives the vehicle the user picks in SelectCarDialog.
 */
package com.mirelin.finder.dialogfragments;

import com.mirelin.finder.models.MapClusterItem;

public interface SelectCarDialogController {

    public void onSelectedVehicle(MapClusterItem mapClusterItem);
}
