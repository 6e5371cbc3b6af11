/*
 * Builds a MyBatis DELETE for the entity's table, adding one equality condition for each non-null,
 * non-static field of the entity's class.
 */
package club.garterio.mybatis.provider;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.apache.ibatis.jdbc.SQL;

public class DeleteEntityProvider extends BaseProvider {
	
	/**
	 * 以实体中的非空字段为条件删除
	 */
	public String delete(Object entity) throws IllegalAccessException{
		SQL sql=new SQL();
		sql.DELETE_FROM(this.getTableName(entity));
		for(Field field:entity.getClass().getDeclaredFields()){
			if(Modifier.isStatic(field.getModifiers()))continue;
			String col=this.getColName(field);
			if(null != field.get(entity)){
				// Bound as #{fieldName}, so the entity itself is the parameter object; an all-null
				// entity adds no WHERE at all.
				sql.WHERE(col+"=#{"+field.getName()+"}");
			}
		}
		return sql.toString();
	}
}
