/*
 * Builds a multi-table SELECT from a base entity, a list of joins, selected fields, equality
 * filters and order fields. It first gives each entity class an alias held in the shared talias
 * map, then resolves every field through its declaring class to prefix its column with that alias.
 * joinSql reads the same map, so it only works after join has filled it.
 */
package club.garterio.mybatis.provider;

import club.garterio.mybatis.conditions.JoinEntity;
import club.garterio.mybatis.conditions.JoinField;
import club.garterio.mybatis.conditions.SelectField;
import club.garterio.mybatis.enums.JOIN_TYPE;
import club.garterio.mybatis.exception.JoinFieldErrorException;
import club.garterio.mybatis.exception.JoinTableMultipleException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.jdbc.SQL;

public class SelectJoinProvider extends BaseProvider {
	
	/**
	 * Keyed by entity class; cleared at the start of each join call, so aliases from an earlier
	 * call never carry over.
	 */
	Map<Object,String> talias=new HashMap<>();
	
	public String join(Object entity,List<JoinEntity<?>> joins,List<SelectField> fields,@Param("params") Map<Object,Object> params,Field... orderby) throws JoinTableMultipleException, JoinFieldErrorException{
		talias.clear();
		talias.put(entity.getClass(), "_t0");
		// The base entity is _t0 and the join at list index i is _t(i+1); with two joins the
		// aliases are _t0, _t1 and _t2.
		for(int i=0;i<joins.size();i++){
			JoinEntity<?> join=joins.get(i);
			Object jentity=join.getEntity();
			Class<?> jcls=jentity.getClass();
			if(talias.containsKey(jcls))throw new JoinTableMultipleException();
			talias.put(jcls, "_t"+(i+1));
		}
		
		SQL sql=new SQL();
		sql.FROM(this.getTableName(entity)+" "+talias.get(entity.getClass()));
		
		for(SelectField field:fields){
			// Aliases are keyed by the declaring class, so a field inherited from an entity's
			// superclass finds no alias.
			Class<?> fclazz=field.getField().getDeclaringClass();
			String t=talias.get(fclazz);
			if(null != t){
				sql.SELECT(t+"."+this.getColName(field.getField()));
			}else{
				throw new JoinFieldErrorException("select field<"+field.getField().toString()+"> Non-existent.");
			}
		}
		
		for(JoinEntity<?> join:joins){
			JOIN_TYPE type=join.getJointype();
			// Only LEFT and RIGHT add a join clause; other types reach the default branch and add
			// nothing.
			switch (type) {
			case LEFT:
				sql.LEFT_OUTER_JOIN(this.joinSql(join));
				break;
			case RIGHT:
				sql.RIGHT_OUTER_JOIN(this.joinSql(join));
				break;
			default:
				break;
			}
		}
		if(null != params){
			// iterate over a copy, the map gets name keys added below
			Set<Object> pfields=new HashSet<>(params.keySet());
			for(Object f:pfields){
				if(f instanceof Field){
					Field field=(Field)f;
					String t=talias.get(field.getDeclaringClass());
					// Example: field id with no column name, declared by the _t1 class, gives
					// _t1.id=#{params._t1id}, and its value is copied under key _t1id so the
					// placeholder resolves; keys that are not Field objects are skipped.
					sql.WHERE(t+"."+this.getColName(field)+"=#{params."+t+field.getName()+"}");
					params.put(t+field.getName(), params.get(field));
				}
			}
		}
		
		for(Field field:orderby){
			String t=talias.get(field.getDeclaringClass());
			if(null == t){
				throw new JoinFieldErrorException("select field<"+field.toString()+"> Non-existent.");
			}else{
				sql.ORDER_BY(talias.get(field.getDeclaringClass())+"."+this.getColName(field));
			}
		}
		
		return sql.toString();
	}
	
	private String joinSql(JoinEntity<?> join) throws JoinFieldErrorException{
		StringBuilder sql=new StringBuilder();
		
		Object jentity=join.getEntity();
		
		sql.append(this.getTableName(jentity)).append(" ").append(talias.get(jentity.getClass())).append(" on ");
		
		JoinField[] jfield=join.getFields();
		int index=0;
		for(JoinField joinField:jfield){
			Field field0=joinField.getField0();
			Field field1=joinField.getField1();
			Class<?> f0clazz=field0.getDeclaringClass();
			if(!talias.containsKey(f0clazz)){
				throw new JoinFieldErrorException("select field<"+field0.toString()+"> Non-existent.");
			}
			Class<?> f1clazz=field1.getDeclaringClass();
			if(!talias.containsKey(f1clazz)){
				throw new JoinFieldErrorException("select field<"+field1.toString()+"> Non-existent.");
			}
			// Conditions after the first are joined with and, giving text such as Dept _t1 on
			// _t0.dept=_t1.id and _t0.x=_t1.y.
			if(index>0){
				sql.append(" and");
			}
			sql.append(" ").append(talias.get(f0clazz)).append(".")
			.append(this.getColName(field0)).append("=").append(talias.get(f1clazz)).append(".")
			.append(this.getColName(field1))
			;
			index++;
		}
		return sql.toString();
	}
}
