-- ${cfg.menuName!} 菜单及按钮
INSERT INTO sys_menu (id, parent_id, name, url, perms, type) VALUES ('${cfg.sqlId1}', '${cfg.baseMenuId!}', '${cfg.menuName!}', '/${cfg.baseContext}/${cfg.context}/${table.entityPath}/list', '${cfg.context}:list', 1);
INSERT INTO sys_menu (id, parent_id, name, url, perms, type) VALUES ('${cfg.sqlId2}', '${cfg.sqlId1}', '查询', '/${cfg.baseContext}/${cfg.context}/${table.entityPath}/page', '${cfg.context}:list', 2);
INSERT INTO sys_menu (id, parent_id, name, url, perms, type) VALUES ('${cfg.sqlId3}', '${cfg.sqlId1}', '新增', '/${cfg.baseContext}/${cfg.context}/${table.entityPath}/save', '${cfg.context}:add', 2);
INSERT INTO sys_menu (id, parent_id, name, url, perms, type) VALUES ('${cfg.sqlId4}', '${cfg.sqlId1}', '修改', '/${cfg.baseContext}/${cfg.context}/${table.entityPath}/update', '${cfg.context}:update', 2);
INSERT INTO sys_menu (id, parent_id, name, url, perms, type) VALUES ('${cfg.sqlId5}', '${cfg.sqlId1}', '删除', '/${cfg.baseContext}/${cfg.context}/${table.entityPath}/delete', '${cfg.context}:delete', 2);
