/*
 * Declares a generic MyBatis mapper whose statements are built at call time by provider classes,
 * each reading the entity and its fields by reflection to write insert, delete, select, update or
 * join SQL.
 */
package club.garterio.mybatis.dao;

import club.garterio.mybatis.conditions.JoinEntity;
import club.garterio.mybatis.conditions.SelectField;
import club.garterio.mybatis.provider.DeleteEntityProvider;
import club.garterio.mybatis.provider.InsertEntityProvider;
import club.garterio.mybatis.provider.SelectEntityProvider;
import club.garterio.mybatis.provider.SelectJoinProvider;
import club.garterio.mybatis.provider.UpdateEntityProvider;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;

@SuppressWarnings("all")
public interface AbstractDao<E> {
	static final int flag=1;
	
	/**
	 * 插入新数据
	 */
	@InsertProvider(type=InsertEntityProvider.class, method="insert")
	public void insert(E entity);
	
	/**
	 * 删除数据
	 */
	@DeleteProvider(type=DeleteEntityProvider.class, method="delete")
	public void delete(E entity);
	
	/**
	 * 查询数据
	 */
	@SelectProvider(type=SelectEntityProvider.class,method="select")
	public List<E> select(E entity,Field... orderby);
	
	/**
	 * 更新数据
	 * 
	 * 此功能将以实体类中的主键为
	 * 基准，更新其他非空字段
	 * 
	 * 实体中无标注为主键的字段，则此方法将抛出异常
	 */
	@UpdateProvider(type=UpdateEntityProvider.class,method="update")
	public void update(E entity);

	
	/**
	 * Rows come back as column maps because columns may come from several tables; the provider
	 * writes WHERE placeholders as params.<alias><field name> and adds those keys to the params
	 * map, so the map passed in gains entries.
	 */
	@SelectProvider(type=SelectJoinProvider.class,method="join")
	public List<Map<String,Object>> join(E entity,List<JoinEntity<?>> joins,List<SelectField> fields,@Param("params") Map<Field,Object> params ,Field... orderby);
}
