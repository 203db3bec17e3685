/*
 * A buzz item that can travel between Android components in a Parcel. writeToParcel and the Parcel
 * constructor must handle the five fields in the same order, or every later field reads the wrong
 * value. CREATOR is how the platform rebuilds the item.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Buzz implements Parcelable {

    public Integer id;
    public String buzzMessage;
    public String buzzText;
    public String author;
    public String dateTime;

    public Buzz() {
    }

    protected Buzz(Parcel in) {
        // Pairing readValue with writeValue preserves a null id, which a plain int read could not.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        buzzMessage = in.readString();
        buzzText = in.readString();
        author = in.readString();
        dateTime = in.readString();
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(buzzMessage);
        dest.writeString(buzzText);
        dest.writeString(author);
        dest.writeString(dateTime);
    }

    @Override public int describeContents() {
        return 0;
    }

    public static final Creator<Buzz> CREATOR = new Creator<Buzz>() {
        @Override public Buzz createFromParcel(Parcel in) {
            return new Buzz(in);
        }

        @Override public Buzz[] newArray(int size) {
            return new Buzz[size];
        }
    };
}
