package com.syrano.data.model.order

import com.squareup.moshi.JsonQualifier

/**
 * Marks an image list that the JSON may give either as an array or as one string; ImgVarAdapter
 * reads both forms.
 */
@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class ImgVar
