/*
 * Runtime-retained field annotation that names a field's column, flags the primary key and carries
 * SQL that supplies the key value on insert.
 */
package club.garterio.mybatis.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段对应的列，name为空时使用字段名
 * primarysql：插入时主键取值的SQL
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	String name() default "";
	boolean primary() default false;
	String primarysql() default "";
}
