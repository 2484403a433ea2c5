<#assign url = "/${cfg.baseContext}/${cfg.context}/${table.entityPath}">
-- ${cfg.menuName!} 菜单及按钮
INSERT INTO sys_menu (id, parent_id, name, url, perms, type) VALUES ('${cfg.sqlId1}', '${cfg.baseMenuId!}', '${cfg.menuName!}', '${url}/list', '${cfg.context}:list', 1);
INSERT INTO sys_menu (id, parent_id, name, url, perms, type) VALUES ('${cfg.sqlId2}', '${cfg.sqlId1}', '查询', '${url}/page', '${cfg.context}:list', 2);
INSERT INTO sys_menu (id, parent_id, name, url, perms, type) VALUES ('${cfg.sqlId3}', '${cfg.sqlId1}', '新增', '${url}/save', '${cfg.context}:add', 2);
INSERT INTO sys_menu (id, parent_id, name, url, perms, type) VALUES ('${cfg.sqlId4}', '${cfg.sqlId1}', '修改', '${url}/update', '${cfg.context}:update', 2);
INSERT INTO sys_menu (id, parent_id, name, url, perms, type) VALUES ('${cfg.sqlId5}', '${cfg.sqlId1}', '删除', '${url}/delete', '${cfg.context}:delete', 2);
