package com.ralrarix.motorfans.modules.home.moment.bean;

import com.amap.api.maps.model.LatLng;

/**
 * A place: province, city and its coordinates.
 */
public class LatAndLonEntity {
    public String province;
    public String city;
    public double lat;
    public double lon;

    /** The city used when no location is known: Beijing. */
    public static LatAndLonEntity getDefaultCityInfo() {
        return newBuilder().province("北京市").city("北京市").lat(39.904989).lon(116.405285).build();
    }

    public LatLng convertToLatLng() {
        return new LatLng(lat, lon);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final LatAndLonEntity entity = new LatAndLonEntity();

        public Builder province(String province) {
            entity.province = province;
            return this;
        }

        public Builder city(String city) {
            entity.city = city;
            return this;
        }

        public Builder lat(double lat) {
            entity.lat = lat;
            return this;
        }

        public Builder lon(double lon) {
            entity.lon = lon;
            return this;
        }

        public LatAndLonEntity build() {
            return entity;
        }
    }
}
