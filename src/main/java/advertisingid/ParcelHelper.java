package advertisingid;

import android.os.Parcel;

public class ParcelHelper {
    public static boolean readBoolean(Parcel parcel) {
        // Any nonzero int reads as true; writeBoolean writes only 1 or 0.
        return parcel.readInt() != 0;
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }
}
