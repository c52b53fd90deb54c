/*
 * Parcelable record of one wine set, passed between screens. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, and CREATOR rebuilds single sets and
 * arrays from that stream.
 */
package wines;

import android.os.Parcel;
import android.os.Parcelable;

/** A set of wine samples; type 0 is still, 1 sparkling. */
public class WineSet implements Parcelable {

  public int position;
  public long dbId;
  public String name = "";
  public String notes = "";
  public int type;
  /**
   * Milliseconds since the epoch, as WineSetAdapter formats it as a date.
   */
  public long createdAt;

  public WineSet() {
  }

  protected WineSet(Parcel in) {
    position = in.readInt();
    dbId = in.readLong();
    name = in.readString();
    notes = in.readString();
    type = in.readInt();
    createdAt = in.readLong();
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(position);
    out.writeLong(dbId);
    out.writeString(name);
    out.writeString(notes);
    out.writeInt(type);
    out.writeLong(createdAt);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<WineSet> CREATOR = new Creator<WineSet>() {
    @Override
    public WineSet createFromParcel(Parcel in) {
      return new WineSet(in);
    }

    @Override
    public WineSet[] newArray(int size) {
      return new WineSet[size];
    }
  };
}
