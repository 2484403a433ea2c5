<#assign api = true>
<#include "controller.java.ftl">
