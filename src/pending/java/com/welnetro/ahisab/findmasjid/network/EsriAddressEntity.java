/*
 * Holds one candidate place as two nested models: Attributes with a place name and an address
 * string, and Location with x and y doubles. getAttributes and getLocation return null until their
 * setters run.
 */
package com.welnetro.ahisab.findmasjid.network;

import com.welnetro.ahisab.base.BaseModel;

public class EsriAddressEntity extends BaseModel {
    public static class Attributes extends BaseModel {
        /**
         * Package-private, so code in this package can read them without the getters.
         */
        String PlaceName;
        String Place_addr;

        public String getPlaceName() {
            return PlaceName;
        }

        public String getPlace_addr() {
            return Place_addr;
        }

        public void setPlaceName(String placeName) {
            PlaceName = placeName;
        }

        public void setPlace_addr(String place_addr) {
            Place_addr = place_addr;
        }
    }

    public static class Location extends BaseModel {
        /**
         * Plain doubles, so an unset x or y reads 0.0 rather than null.
         */
        double x, y;

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public void setX(double x) {
            this.x = x;
        }

        public void setY(double y) {
            this.y = y;
        }
    }

    private Attributes attributes;
    private Location location;

    public Attributes getAttributes() {
        return attributes;
    }

    public Location getLocation() {
        return location;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
