/*
 * Builds an INSERT for every non-static field the entity's class declares, including fields whose
 * value is null; inherited fields are not included.
 */
package club.garterio.mybatis.provider;

import club.garterio.mybatis.annotations.Column;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.apache.ibatis.jdbc.SQL;

public class InsertEntityProvider extends  BaseProvider {
	
	public String insert(Object entity){
		Class<?> cls=entity.getClass();
		SQL sql=new SQL();
		sql.INSERT_INTO(this.getTableName(entity));
		
		Field[] fields=cls.getDeclaredFields();
		if(null != entity){
			for(int i=0;i<fields.length;i++){
				Field field=fields[i];
				if(Modifier.isStatic(field.getModifiers()))continue;
				field.setAccessible(true);
				try {
					Column annotation=field.getAnnotation(Column.class);
					String col=this.getColName(field);
					// A primary key with primarysql gets that SQL text inlined as its value; every
					// other field binds as #{fieldName}, e.g. field name with column user_name
					// gives user_name = #{name}.
					if(null != annotation && annotation.primary() && !this.isEmpty(annotation.primarysql())){
						//主键且有指定sql
						sql.VALUES(col, annotation.primarysql());
					}else{
						sql.VALUES(col, "#{"+field.getName()+"}");
					}
				} catch (IllegalArgumentException  e) {
					e.printStackTrace();
				} 
			}
		}
		return sql.toString(); 
	}
}
