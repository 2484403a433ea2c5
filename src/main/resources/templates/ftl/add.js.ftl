var url = ctx + '/${cfg.baseContext}/${cfg.context}/${table.entityPath}';

document.getElementById('form').onsubmit = function () {
    fetch(url + '/<#if update??>update<#else>save</#if>', {method: 'POST', body: new URLSearchParams(new FormData(this))})
        .then(function () { location.href = url + '/list'; });
    return false;
};
