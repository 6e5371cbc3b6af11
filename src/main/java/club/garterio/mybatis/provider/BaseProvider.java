/*
 * Shared helpers for the SQL providers: an emptiness test and name lookups that prefer a non-empty
 * annotation name and fall back to the Java class or field name.
 */
package club.garterio.mybatis.provider;

import club.garterio.mybatis.annotations.Column;
import club.garterio.mybatis.annotations.Table;

import java.lang.reflect.Field;

public class BaseProvider {
	
	/**
	 * True for null or for a value whose toString is blank after trimming, so a name made only of
	 * spaces counts as empty.
	 */
	public boolean isEmpty(Object obj){
		return (null == obj || "".equals(obj.toString().trim()));
	}
	
	/**
	 * 根据实体获取对应表名
	 * 若实体类标注为@Table(name="")
	 * 则使用，否则默认为实体类名
	 */
	public String getTableName(Object entity){
		Class<?> cls=entity.getClass();
		if(cls.isAnnotationPresent(Table.class) && !isEmpty(cls.getAnnotation(Table.class).name())){
			Table annotation=cls.getAnnotation(Table.class);
			return annotation.name();
		}else{
			return cls.getSimpleName();
		}
	}
	
	public String getColName(Field field){
		field.setAccessible(true);
		Column annotation=field.getAnnotation(Column.class);
		if(null != annotation && !isEmpty(annotation.name())){
			return annotation.name();
		}else{
			return field.getName();
		}
	}
}
