<#assign page = update???then("update", "add")>
<${cfg.assign}>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>${cfg.menuName!}</title></head>
<body>
<form id="form">
<#list table.fields as field>
    <label>${field.comment?has_content?then(field.comment, field.propertyName)}</label>
    <input name="${field.propertyName}"<#if update??> value="${cfg.tag$}{record.${field.propertyName}!}"</#if>><br>
</#list>
    <${cfg.authenticate} access="hasAuthority('${cfg.context}:${page}')"><button type="submit">保存</button></${cfg.authenticate}>
</form>
<script>var ctx = '${cfg.contextPath}';</script>
<script src="${cfg.contextPath}/js/${cfg.baseContext}/${cfg.context}/${table.entityPath}/${page}.js?v=${cfg.randomNum}"></script>
</body>
</html>
