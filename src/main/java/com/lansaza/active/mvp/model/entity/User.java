/*
 * Holds one person on an account: a local id, the backend suid, the owning uid, a profile
 * (nickname, birthday, photo, sex, height, people type, target weight), a creation time and a
 * deletion flag. As a Parcelable, writeToParcel and the Parcel constructor must process the twelve
 * fields in the same order and with matching read and write calls.
 */
package com.lansaza.active.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A person weighed on the scale, one of an account's users (suid is the backend's id, id the local key).
 * Field names are the JSON keys.
 */
public class User implements Parcelable {
    /**
     * id and suid are boxed Longs, so either can be null, for example before a record is saved or
     * synced.
     */
    private Long id;
    private Long suid;
    private long uid;
    private String nickname;
    private String birthday;
    private String photo;
    private String created_at;
    private int sex;
    private int height;
    private int people_type;
    private int is_deleted;
    /**
     * A float, unlike the int height above it.
     */
    private float target_weight;

    public User() {
    }

    protected User(Parcel in) {
        // readValue pairs with writeValue and can return null; id is read first, then suid.
        id = (Long) in.readValue(Long.class.getClassLoader());
        suid = (Long) in.readValue(Long.class.getClassLoader());
        // From here on, the read types must mirror writeToParcel exactly: one long, four strings,
        // four ints, one float. Any mismatch garbles every later field.
        uid = in.readLong();
        nickname = in.readString();
        birthday = in.readString();
        photo = in.readString();
        created_at = in.readString();
        sex = in.readInt();
        height = in.readInt();
        people_type = in.readInt();
        is_deleted = in.readInt();
        target_weight = in.readFloat();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, so a null id or suid round-trips as null.
        // writeLong could not carry a null.
        dest.writeValue(id);
        dest.writeValue(suid);
        dest.writeLong(uid);
        dest.writeString(nickname);
        dest.writeString(birthday);
        dest.writeString(photo);
        dest.writeString(created_at);
        dest.writeInt(sex);
        dest.writeInt(height);
        dest.writeInt(people_type);
        dest.writeInt(is_deleted);
        dest.writeFloat(target_weight);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSuid() {
        return suid;
    }

    public void setSuid(Long suid) {
        this.suid = suid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getPeople_type() {
        return people_type;
    }

    public void setPeople_type(int people_type) {
        this.people_type = people_type;
    }

    public int getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    public float getTarget_weight() {
        return target_weight;
    }

    public void setTarget_weight(float target_weight) {
        this.target_weight = target_weight;
    }
}
