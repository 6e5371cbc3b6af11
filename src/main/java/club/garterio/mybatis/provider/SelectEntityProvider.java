/*
 * Builds a MyBatis SELECT over every non-static field of the entity's class, aliasing each column
 * to its field name so rows map back onto the entity. Non-null fields become equality conditions,
 * and any extra fields add ORDER BY columns in the order given.
 */
package club.garterio.mybatis.provider;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.apache.ibatis.jdbc.SQL;

public class SelectEntityProvider extends BaseProvider {
	
	/**
	 * 以实体中的非空字段为条件查询，列以字段名为别名
	 * 实体为第一个参数，故条件取param1
	 */
	public String select(Object entity,Field... orderby) throws IllegalAccessException{
		SQL sql=new SQL();
		sql.FROM(this.getTableName(entity));
		for(Field field:entity.getClass().getDeclaredFields()){
			if(Modifier.isStatic(field.getModifiers()))continue;
			String col=this.getColName(field);
			sql.SELECT(col+" "+field.getName());
			if(null != field.get(entity)){
				sql.WHERE(col+"=#{param1."+field.getName()+"}");
			}
		}
		for(Field field:orderby){
			sql.ORDER_BY(this.getColName(field));
		}
		return sql.toString();
	}
}
