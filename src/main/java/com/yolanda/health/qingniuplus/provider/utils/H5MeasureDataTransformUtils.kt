/*
 * Copies each section of a QNCalTeenyDetail result into a new H5MeasureDataAnalysisBean, one
 * nested object per section. The single method reads twelve sections in a fixed order: bmi, bmr,
 * bodyfat, obesity, lbm, weight, water ratio, muscle, muscle mass, bone, protein ratio and fat.
 * Each non-null section gets a fresh nested bean whose fields are assigned one by one. A null
 * section is skipped, so the matching property keeps the bean's default. The object holds no
 * state, so calls are independent of each other.
 */
package com.yolanda.health.qingniuplus.provider.utils

import com.torravel.health.measure.calc.QNCalTeenyDetail
import com.yolanda.health.qingniuplus.provider.bean.H5MeasureDataAnalysisBean

/**
 * 转换QNCalTeenyDetail到H5MeasureDataAnalysisBean
 */
object H5MeasureDataTransformUtils {
    /**
     * 转换QNCalTeenyDetail到H5MeasureDataAnalysisBean
     */
    fun transformH5MeasureDataAnalysisBean(data: QNCalTeenyDetail): H5MeasureDataAnalysisBean {
        // A new result is built on every call. A detail whose sections are all null yields a bean
        // that holds only its default sections.
        val h5BodyFatDataAnalysisBean = H5MeasureDataAnalysisBean()
        val qnCalTeenyBmi = data.bmiData
        // This null check repeats for every section below. A missing section leaves the bean
        // property untouched rather than setting an empty nested object.
        if (qnCalTeenyBmi != null) {
            val bmi = H5MeasureDataAnalysisBean.Bmi()
            bmi.curLevel = qnCalTeenyBmi.curLevel
            // Source and target names differ: fat goes to fatValue, fatness to fatnessValue, mild
            // to mildValue and moderate to moderateValue. Bmi carries level thresholds and the
            // value but no min/max pair.
            bmi.fatValue = qnCalTeenyBmi.fat
            bmi.fatnessValue = qnCalTeenyBmi.fatness
            bmi.mildValue = qnCalTeenyBmi.mild
            bmi.stdValue = qnCalTeenyBmi.stdValue
            bmi.moderateValue = qnCalTeenyBmi.moderate
            bmi.value = qnCalTeenyBmi.value
            h5BodyFatDataAnalysisBean.bmi = bmi
        }
        val qnCalTeenyBmr = data.bmrData
        if (qnCalTeenyBmr != null) {
            val bmr = H5MeasureDataAnalysisBean.Bmr()
            bmr.curLevel = qnCalTeenyBmr.curLevel
            // Bmr is copied as a min/max range plus the measured value and level, with no
            // intermediate thresholds.
            bmr.maxValue = qnCalTeenyBmr.maxValue
            bmr.minValue = qnCalTeenyBmr.minValue
            bmr.value = qnCalTeenyBmr.value
            h5BodyFatDataAnalysisBean.bmr = bmr
        }
        val qnCalTeenyBodyfat = data.bodyfatData
        if (qnCalTeenyBodyfat != null) {
            val bodyfat = H5MeasureDataAnalysisBean.Bodyfat()
            // The source field is lowValue while the target is lowerValue. For Bodyfat, only the
            // thresholds and the level are assigned here.
            bodyfat.lowerValue = qnCalTeenyBodyfat.lowValue
            bodyfat.stdValue = qnCalTeenyBodyfat.stdValue
            bodyfat.mildValue = qnCalTeenyBodyfat.mild
            bodyfat.moderateValue = qnCalTeenyBodyfat.moderate
            bodyfat.severeValue = qnCalTeenyBodyfat.severe
            bodyfat.curLevel = qnCalTeenyBodyfat.curLevel
            h5BodyFatDataAnalysisBean.bodyfat = bodyfat
        }
        val qnCalTeenyObesity = data.obesityData
        if (qnCalTeenyObesity != null) {
            val obesity = H5MeasureDataAnalysisBean.Obesity()
            // Obesity takes the three thresholds (thin, fat, fatness) and the level.
            obesity.thinValue = qnCalTeenyObesity.thin
            obesity.fatValue = qnCalTeenyObesity.fat
            obesity.fatnessValue = qnCalTeenyObesity.fatness
            obesity.curLevel = qnCalTeenyObesity.curLevel
            h5BodyFatDataAnalysisBean.obesity = obesity
        }
        val qnCalTeenyLbm = data.lbmData
        if (qnCalTeenyLbm != null) {
            // The lbm section lands in FatFreeWeight, so renaming either side means updating this
            // pairing.
            val fatFreeWeight = H5MeasureDataAnalysisBean.FatFreeWeight()
            fatFreeWeight.stdValue = qnCalTeenyLbm.stdValue
            fatFreeWeight.minValue = qnCalTeenyLbm.minValue
            fatFreeWeight.maxValue = qnCalTeenyLbm.maxValue
            fatFreeWeight.lowerValue = qnCalTeenyLbm.lowerValue
            fatFreeWeight.upperValue = qnCalTeenyLbm.upperValue
            fatFreeWeight.curLevel = qnCalTeenyLbm.curLevel
            h5BodyFatDataAnalysisBean.fatFreeWeight = fatFreeWeight
        }
        val qnCalTeenyWeight = data.weightData
        if (qnCalTeenyWeight != null) {
            val weight = H5MeasureDataAnalysisBean.Weight()
            // Weight's standard comes from stdWeight, not from stdValue as in the other
            // range-style sections.
            weight.stdValue = qnCalTeenyWeight.stdWeight
            weight.minValue = qnCalTeenyWeight.minValue
            weight.maxValue = qnCalTeenyWeight.maxValue
            weight.lowerValue = qnCalTeenyWeight.lowerValue
            weight.upperValue = qnCalTeenyWeight.upperValue
            weight.curLevel = qnCalTeenyWeight.curLevel
            h5BodyFatDataAnalysisBean.weight = weight
        }

        val qnCalTeenyWater = data.waterRatioData
        if (qnCalTeenyWater != null) {
            // waterRatioData maps to Water. From here on, each section copies the same six fields:
            // std, min, max, lower, upper and curLevel.
            val water = H5MeasureDataAnalysisBean.Water()
            water.stdValue = qnCalTeenyWater.stdValue
            water.minValue = qnCalTeenyWater.minValue
            water.maxValue = qnCalTeenyWater.maxValue
            water.lowerValue = qnCalTeenyWater.lowerValue
            water.upperValue = qnCalTeenyWater.upperValue
            water.curLevel = qnCalTeenyWater.curLevel
            h5BodyFatDataAnalysisBean.water = water
        }
        val qnCalTeenyMuscle = data.muscleData
        if (qnCalTeenyMuscle != null) {
            val muscle = H5MeasureDataAnalysisBean.Muscle()
            muscle.stdValue = qnCalTeenyMuscle.stdValue
            muscle.minValue = qnCalTeenyMuscle.minValue
            muscle.maxValue = qnCalTeenyMuscle.maxValue
            muscle.lowerValue = qnCalTeenyMuscle.lowerValue
            muscle.upperValue = qnCalTeenyMuscle.upperValue
            muscle.curLevel = qnCalTeenyMuscle.curLevel
            h5BodyFatDataAnalysisBean.muscle = muscle
        }
        val qnCalTeenyMuscleMass = data.muscleMassData
        if (qnCalTeenyMuscleMass != null) {
            // muscleMassData maps to Sinew, which is separate from muscleData mapping to Muscle
            // above. Swapping them would mix up the two sections.
            val sinew = H5MeasureDataAnalysisBean.Sinew()
            sinew.stdValue = qnCalTeenyMuscleMass.stdValue
            sinew.minValue = qnCalTeenyMuscleMass.minValue
            sinew.maxValue = qnCalTeenyMuscleMass.maxValue
            sinew.lowerValue = qnCalTeenyMuscleMass.lowerValue
            sinew.upperValue = qnCalTeenyMuscleMass.upperValue
            sinew.curLevel = qnCalTeenyMuscleMass.curLevel
            h5BodyFatDataAnalysisBean.sinew = sinew
        }
        val qnCalTeenyBone = data.boneData
        if (qnCalTeenyBone != null) {
            val bone = H5MeasureDataAnalysisBean.Bone()
            bone.stdValue = qnCalTeenyBone.stdValue
            bone.minValue = qnCalTeenyBone.minValue
            bone.maxValue = qnCalTeenyBone.maxValue
            bone.lowerValue = qnCalTeenyBone.lowerValue
            bone.upperValue = qnCalTeenyBone.upperValue
            bone.curLevel = qnCalTeenyBone.curLevel
            h5BodyFatDataAnalysisBean.bone = bone
        }
        val qnCalTeenyProteinRatio = data.proteinRatioData
        if (qnCalTeenyProteinRatio != null) {
            // proteinRatioData maps to Protein, with the same six-field copy.
            val protein = H5MeasureDataAnalysisBean.Protein()
            protein.stdValue = qnCalTeenyProteinRatio.stdValue
            protein.minValue = qnCalTeenyProteinRatio.minValue
            protein.maxValue = qnCalTeenyProteinRatio.maxValue
            protein.lowerValue = qnCalTeenyProteinRatio.lowerValue
            protein.upperValue = qnCalTeenyProteinRatio.upperValue
            protein.curLevel = qnCalTeenyProteinRatio.curLevel
            h5BodyFatDataAnalysisBean.protein = protein
        }
        val qnCalTeenyFat = data.fatData
        if (qnCalTeenyFat != null) {
            val fat = H5MeasureDataAnalysisBean.Fat()
            fat.stdValue = qnCalTeenyFat.stdValue
            fat.minValue = qnCalTeenyFat.minValue
            fat.maxValue = qnCalTeenyFat.maxValue
            fat.lowerValue = qnCalTeenyFat.lowerValue
            fat.upperValue = qnCalTeenyFat.upperValue
            fat.curLevel = qnCalTeenyFat.curLevel
            h5BodyFatDataAnalysisBean.fat = fat
        }
        // The bean is returned even when no section was set.
        return h5BodyFatDataAnalysisBean
    }
}
