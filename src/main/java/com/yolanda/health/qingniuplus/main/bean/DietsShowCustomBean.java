/*
 * Carries a forecast calorie value and a nested fat, carbohydrate and protein split between
 * Android components by flattening both into a Parcel. writeToParcel and the Parcel constructor
 * must keep the same field order, a double and then the nested object, and the nested class does
 * the same for its three ints, because a Parcel holds values by position, not by name. The
 * framework calls the CREATOR fields to rebuild each object on the receiving side.
 */
package com.yolanda.health.qingniuplus.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DietsShowCustomBean implements Parcelable {


    private double forecast_calorie;

    private NutritionProportionDTO nutrition_proportion;

    /**
     * Reads in exactly the order writeToParcel writes, so swapping two reads would silently put
     * values in the wrong fields. readParcelable gets the nested class's loader so it can locate
     * the nested CREATOR, and it returns null when a null was written.
     */
    protected DietsShowCustomBean(Parcel in) {
        forecast_calorie = in.readDouble();
        nutrition_proportion = in.readParcelable(NutritionProportionDTO.class.getClassLoader());
    }


        public double getForecast_calorie() {
            return forecast_calorie;
        }

        public NutritionProportionDTO getNutrition_proportion() {
            return nutrition_proportion;
        }

        public void setForecast_calorie(double forecast_calorie) {
            this.forecast_calorie = forecast_calorie;
        }

        public void setNutrition_proportion(NutritionProportionDTO nutrition_proportion) {
            this.nutrition_proportion = nutrition_proportion;
        }

    public static final Parcelable.Creator<DietsShowCustomBean> CREATOR = new Parcelable.Creator<DietsShowCustomBean>() {
    @Override
    public DietsShowCustomBean createFromParcel(Parcel in) {
        return new DietsShowCustomBean(in);
    }

    @Override
    public DietsShowCustomBean[] newArray(int size) {
        return new DietsShowCustomBean[size];
    }
};

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(forecast_calorie);
        dest.writeParcelable(nutrition_proportion, flags);
    }

    /**
     * Leaves forecast_calorie at 0.0 and nutrition_proportion at null until the setters run.
     */
    public DietsShowCustomBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static class NutritionProportionDTO implements Parcelable{

            /**
             * Reads fat, then carbohydrate, then protein, matching writeToParcel. For example,
             * writing 30, 50, 20 reads back as fat 30, carbohydrate 50, protein 20. Nothing checks
             * that the three values add up to any total.
             */
            protected NutritionProportionDTO(Parcel in) {
                fat_proportion = in.readInt();
                carbohydrate_proportion = in.readInt();
                protein_proportion = in.readInt();
            }

        public static final Creator<NutritionProportionDTO> CREATOR = new Creator<NutritionProportionDTO>() {
            @Override
            public NutritionProportionDTO createFromParcel(Parcel in) {
                return new NutritionProportionDTO(in);
            }

            @Override
            public NutritionProportionDTO[] newArray(int size) {
                return new NutritionProportionDTO[size];
            }
        };

        public int getCarbohydrate_proportion() {
            return carbohydrate_proportion;
        }

        public int getFat_proportion() {
            return fat_proportion;
        }

        public int getProtein_proportion() {
            return protein_proportion;
        }

        public void setCarbohydrate_proportion(int carbohydrate_proportion) {
            this.carbohydrate_proportion = carbohydrate_proportion;
        }

        public void setFat_proportion(int fat_proportion) {
            this.fat_proportion = fat_proportion;
        }

        public void setProtein_proportion(int protein_proportion) {
            this.protein_proportion = protein_proportion;
        }

        private int fat_proportion;

        private int carbohydrate_proportion;

        private int protein_proportion;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int i) {
            dest.writeInt(fat_proportion);
            dest.writeInt(carbohydrate_proportion);
            dest.writeInt(protein_proportion);
        }

        public NutritionProportionDTO() {
            }
    }

}
