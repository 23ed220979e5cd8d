/*
 * A Gson TypeAdapterFactory that maps the app's model classes to each class's own static
 * typeAdapter(gson) method. For each requested type token it takes the raw class and tests it
 * against the model classes in a fixed order with isAssignableFrom. The model class itself or any
 * subclass of it matches, and the first adapter found is returned. Types that are not listed yield
 * null, which tells Gson to ask the next registered factory. The Gson instance passed to create is
 * handed on unchanged to each typeAdapter method.
 */
package com.mirelin.finder.app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.mirelin.finder.Data;
import com.mirelin.finder.models.DataItemAllCar;
import com.mirelin.finder.models.GetMyVDS;
import com.mirelin.finder.models.LoginData;
import com.mirelin.finder.models.SocketData;
import com.mirelin.finder.models.Userinfo;
import com.mirelin.finder.models.alarmhistory.AlarmHistory;
import com.mirelin.finder.models.alarmhistory.CsaItem;
import com.mirelin.finder.models.alarmhistory.CustomItem;
import com.mirelin.finder.models.alarmhistory.DtcItem;
import com.mirelin.finder.models.alarmhistory.JsonMember9531;
import com.mirelin.finder.models.alarmhistory.StandardItem;
import com.mirelin.finder.models.alarmhistory.UserscoreItem;
import com.mirelin.finder.models.allbattery.AllBatteryVDS;
import com.mirelin.finder.models.allbattery.DataItem;
import com.mirelin.finder.models.trackhistory.TrackHistory;

public final class AutoValueGson_AutoValueGsonFactory extends AutoValueGsonFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // Generic parameters are dropped here. A TypeToken for List<SocketData> has raw type List
        // and matches none of the checks below, so only tokens whose raw class is a model, or a
        // subclass of one, are served.
        Class<? super T> rawType = typeToken.getRawType();
        // Checks run top to bottom and the first match returns. Moving a check earlier changes
        // which adapter wins for a class that is assignable to more than one listed type.
        if (SocketData.class.isAssignableFrom(rawType)) {
            // The unchecked cast relabels the model's adapter with the requested T, and nothing
            // checks it at run time.
            return (TypeAdapter<T>) SocketData.typeAdapter(gson);
        }
        if (JsonMember9531.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) JsonMember9531.typeAdapter(gson);
        }
        if (AlarmHistory.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) AlarmHistory.typeAdapter(gson);
        }
        if (CustomItem.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) CustomItem.typeAdapter(gson);
        }
        if (DtcItem.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) DtcItem.typeAdapter(gson);
        }
        if (CsaItem.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) CsaItem.typeAdapter(gson);
        }
        if (UserscoreItem.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) UserscoreItem.typeAdapter(gson);
        }
        if (StandardItem.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) StandardItem.typeAdapter(gson);
        }
        // This DataItem is the one imported from the allbattery package. The two other classes of
        // the same simple name, in trackhistory and in models, are tested below by fully qualified
        // name.
        if (DataItem.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) DataItem.typeAdapter(gson);
        }
        if (AllBatteryVDS.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) AllBatteryVDS.typeAdapter(gson);
        }
        if (TrackHistory.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) TrackHistory.typeAdapter(gson);
        }
        if (com.mirelin.finder.models.trackhistory.DataItem.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) com.mirelin.finder.models.trackhistory.DataItem.typeAdapter(gson);
        }
        if (Userinfo.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) Userinfo.typeAdapter(gson);
        }
        if (com.mirelin.finder.models.DataItem.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) com.mirelin.finder.models.DataItem.typeAdapter(gson);
        }
        if (DataItemAllCar.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) DataItemAllCar.typeAdapter(gson);
        }
        if (LoginData.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) LoginData.typeAdapter(gson);
        }
        if (GetMyVDS.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) GetMyVDS.typeAdapter(gson);
        }
        if (Data.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) Data.typeAdapter(gson);
        }
        // Returning null rather than throwing lets Gson fall back to its other factories,
        // including its reflective one, for every type not listed above.
        return null;
    }
}
