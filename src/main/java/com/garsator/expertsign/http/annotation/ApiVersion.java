package com.garsator.expertsign.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口版本
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiVersion {

    /**
     * 获取已存在的版本
     * @return 当前版本
     */
    ApiVersionName[] available();

    /**
     * 已废弃的版本
     * @return 废弃版本
     */
    ApiVersionName[] deprecated() default ApiVersionName.V_1_2_1;
}
