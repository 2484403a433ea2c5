<#assign id = cfg.tableId!"id">
<#assign key = "id">
<#list table.fields as field><#if field.keyFlag><#assign key = field.propertyName></#if></#list>
var url = ctx + '/${cfg.baseContext}/${cfg.context}/${table.entityPath}';

function load() {
    fetch(url + '/page?size=100').then(function (res) { return res.json(); }).then(function (page) {
        document.querySelector('#list tbody').innerHTML = page.records.map(function (r) {
            return '<tr><#list table.fields as field><td>' + r.${field.propertyName} + '</td></#list><td>'
                + (window.canUpdate ? '<a href="' + url + '/update?${id}=' + r.${key} + '">修改</a> ' : '')
                + (window.canDelete ? '<a href="#" onclick="remove(\'' + r.${key} + '\')">删除</a>' : '') + '</td></tr>';
        }).join('');
    });
}

function remove(id) {
    fetch(url + '/delete', {method: 'POST', body: new URLSearchParams({'${id}': id})}).then(load);
}

load();
