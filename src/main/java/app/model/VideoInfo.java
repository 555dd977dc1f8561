/*
 * Describes one video file for display and list handling and passes it between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor form a pair, so any field added or
 * reordered in one must match the other exactly. Fields that neither of them touches come back at
 * their defaults after a round trip. Identity rests only on the key, compared without regard to
 * case, so list and set lookups treat two entries with the same key as one video.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Locale;

public class VideoInfo implements Parcelable {
    /**
     * Android uses this creator to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        public VideoInfo createFromParcel(Parcel source) {
            return new VideoInfo(source);
        }

        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
    public String album;
    public String genre;
    public String artist;
    public String key;
    public boolean isNew;
    public String language;
    public boolean isFavorite;
    public boolean isHidden;
    public String title;
    public String description;
    public long length;
    public String mimeType;
    public String path;
    public String thumbnail;
    public Date date;
    public long timestamp;
    public int rotation;
    public boolean selected = false;

    public VideoInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and each boolean is taken from
     * a single byte where any nonzero value means true.
     */
    public VideoInfo(Parcel in) {
        super();
        this.selected = false;
        this.title = in.readString();
        this.key = in.readString();
        this.timestamp = in.readLong();
        this.path = in.readString();
        this.thumbnail = in.readString();
        this.artist = in.readString();
        this.album = in.readString();
        this.genre = in.readString();
        this.mimeType = in.readString();
        this.rotation = in.readInt();
        this.length = in.readLong();
        this.description = in.readString();
        this.language = in.readString();
        this.selected = in.readByte() != 0;
        this.isFavorite = in.readByte() != 0;
        this.isHidden = in.readByte() != 0;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object vi) {
        // Keys match case-insensitively, and two null keys count as equal, so "Clip.MP4" and
        // "clip.mp4" name the same video.
        if (vi instanceof VideoInfo && (this.key == null ? ((VideoInfo) vi).key == null : this.key.equalsIgnoreCase(((VideoInfo) vi).key))) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Lowercasing with Locale.ROOT keeps this consistent with the case-insensitive equals,
        // since "Clip.MP4" and "clip.mp4" both hash "clip.mp4"; a null key hashes to 0.
        return this.key == null ? 0 : this.key.toLowerCase(Locale.ROOT).hashCode();
    }

    /**
     * The order of writes is the wire format that the Parcel constructor reads back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.key);
        dest.writeLong(this.timestamp);
        dest.writeString(this.path);
        dest.writeString(this.thumbnail);
        dest.writeString(this.artist);
        dest.writeString(this.album);
        dest.writeString(this.genre);
        dest.writeString(this.mimeType);
        dest.writeInt(this.rotation);
        dest.writeLong(this.length);
        dest.writeString(this.description);
        dest.writeString(this.language);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHidden ? (byte) 1 : (byte) 0);
    }
}
