<#assign update = true>
<#include "add.js.ftl">
