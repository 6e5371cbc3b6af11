/*
 * Builds an UPDATE from the entity's non-null, non-static declared fields: primary key fields
 * become WHERE conditions, the rest become SET assignments, and the statement is printed to
 * standard output before it is returned.
 */
package club.garterio.mybatis.provider;

import club.garterio.mybatis.annotations.Column;
import club.garterio.mybatis.annotations.Table;
import club.garterio.mybatis.exception.NoPrimaryKeyException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.apache.ibatis.jdbc.SQL;

public class UpdateEntityProvider extends BaseProvider {
	public String update(Object entity ) throws Exception{
		Class<?> cls=entity.getClass();
		SQL sql=new SQL();
		
		if(cls.isAnnotationPresent(Table.class) && !isEmpty(cls.getAnnotation(Table.class).name())){
			Table annotation=cls.getAnnotation(Table.class);
			sql.UPDATE(annotation.name());
		}else{
			sql.UPDATE(cls.getSimpleName());
		}
		
		Field[] fields=cls.getDeclaredFields();
		if(null != entity){
			// Only a primary field with a non-null value sets this flag, so a null key also ends
			// in NoPrimaryKeyException. Example: id=5 (primary), name="a", age=null yields SET
			// name=#{name} WHERE id=#{id}.
			boolean primary=false;
			for(int i=0;i<fields.length;i++){
				Field field=fields[i];
				if(Modifier.isStatic(field.getModifiers()))continue;
				field.setAccessible(true);
				try {
					Object value=field.get(entity);
					// Null values are skipped, so setting a field to null cannot clear its column
					// through this method.
					if(null != value){
						Column annotation=field.getAnnotation(Column.class);
						String col=(null != annotation && !isEmpty(annotation.name()))?annotation.name():field.getName();

						if(null != annotation && annotation.primary()){
							sql.WHERE(col+"=#{"+field.getName()+"}");
							primary=true;
						}else{
							sql.SET(col+"=#{"+field.getName()+"}");
						}
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			if(primary == false){
				throw new NoPrimaryKeyException();
			}
		}
		System.out.println(sql);
		return sql.toString(); 
	}
}
