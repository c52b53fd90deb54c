/*
 * Mutable record of one scored wine sample, passed between activities as a Parcelable. The four
 * category scores are integer tenths: totalPoints adds them, and isComplete checks that each one
 * is above zero. The Parcel constructor must read the fields in exactly the order and types that
 * writeToParcel writes them, because CREATOR rebuilds single samples and arrays from that stream.
 */
package wines;

import android.os.Parcel;
import android.os.Parcelable;

/** One wine sample of a set. Points are in tenths. */
public class Sample implements Parcelable {

  public int position;
  public long dbId;
  public long setId;
  public int wineType;
  public int colorPoints;
  public int appearancePoints;
  public int aromaPoints;
  public int tastePoints;
  public boolean eliminated;
  public String name = "";
  public String comment = "";
  public int rank;
  public int rankTies;
  public String rankText = "";

  public Sample() {
  }

  /**
   * Adds tenths, so 20 + 18 + 35 + 100 gives 173, which is 17.3 points.
   */
  public int totalPoints() {
    return colorPoints + appearancePoints + aromaPoints + tastePoints;
  }

  /** Every one of the four categories has been scored. */
  public boolean isComplete() {
    // A zero score counts as unscored, so 20, 20, 0, 100 is incomplete even though it totals 140.
    return colorPoints > 0 && appearancePoints > 0 && aromaPoints > 0 && tastePoints > 0;
  }

  protected Sample(Parcel in) {
    position = in.readInt();
    dbId = in.readLong();
    setId = in.readLong();
    wineType = in.readInt();
    colorPoints = in.readInt();
    appearancePoints = in.readInt();
    aromaPoints = in.readInt();
    tastePoints = in.readInt();
    // The boolean is carried as an int, 1 or 0, matching writeToParcel.
    eliminated = in.readInt() != 0;
    name = in.readString();
    comment = in.readString();
    rank = in.readInt();
    rankTies = in.readInt();
    rankText = in.readString();
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(position);
    out.writeLong(dbId);
    out.writeLong(setId);
    out.writeInt(wineType);
    out.writeInt(colorPoints);
    out.writeInt(appearancePoints);
    out.writeInt(aromaPoints);
    out.writeInt(tastePoints);
    out.writeInt(eliminated ? 1 : 0);
    out.writeString(name);
    out.writeString(comment);
    out.writeInt(rank);
    out.writeInt(rankTies);
    out.writeString(rankText);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Used by the platform to rebuild samples and sample lists from parcels, for example intent
   * extras.
   */
  public static final Creator<Sample> CREATOR = new Creator<Sample>() {
    @Override
    public Sample createFromParcel(Parcel in) {
      return new Sample(in);
    }

    @Override
    public Sample[] newArray(int size) {
      return new Sample[size];
    }
  };
}
