<${cfg.assign}>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>${cfg.menuName!}</title></head>
<body>
<${cfg.authenticate} access="hasAuthority('${cfg.context}:add')"><a href="${cfg.contextPath}/${cfg.baseContext}/${cfg.context}/${table.entityPath}/add">新增</a></${cfg.authenticate}>
<table id="list">
    <thead><tr><#list table.fields as field><th>${field.comment?has_content?then(field.comment, field.propertyName)}</th></#list><th>操作</th></tr></thead>
    <tbody></tbody>
</table>
<${cfg.authenticate} access="hasAuthority('${cfg.context}:update')"><script>var canUpdate = true;</script></${cfg.authenticate}>
<${cfg.authenticate} access="hasAuthority('${cfg.context}:delete')"><script>var canDelete = true;</script></${cfg.authenticate}>
<script>var ctx = '${cfg.contextPath}';</script>
<script src="${cfg.contextPath}/js/${cfg.baseContext}/${cfg.context}/${table.entityPath}/list.js?v=${cfg.randomNum}"></script>
</body>
</html>
